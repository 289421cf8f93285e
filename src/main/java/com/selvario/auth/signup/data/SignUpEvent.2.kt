/*
 * Holds sign-up form values as top-level Compose state, so composables reading them recompose on
 * change; the public ones can only be set from code in this file.
 */
package com.selvario.auth.signup.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

var fullName by mutableStateOf("")
    private set

var emailAddress by mutableStateOf("")
    private set

var dateOfBirth by mutableStateOf("")
    private set

private var selectedGender by mutableStateOf("male") // Default gender

var selectedAddressId by mutableStateOf("")
    private set

var selectedQualificationId by mutableStateOf("")
    private set

var selectedAffiliateId by mutableStateOf("")
    private set
