/*
 * Serializable value holding an optional phone number, null when none is given.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class SignUp(val phoneNumber: String? = null)
