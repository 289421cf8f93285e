/*
 * Sealed event set for sign-up: each case but HitSignUp carries one field value, and a when over
 * SignUpEvent can be exhaustive without else.
 */
package com.selvario.auth.signup.data

sealed class SignUpEvent {

    data class UpdateFullName(val fullName: String) : SignUpEvent()

    data class UpdateEmailAddress(val emailAddress: String) : SignUpEvent()

    data class UpdateDateOfBirth(val dateOfBirth: String) : SignUpEvent()

    data class UpdateSelectedAddress(val selectedAddressId: String) : SignUpEvent()

    /**
     * Unlike the other selections, which carry only an id, qualification carries both id and
     * value.
     */
    data class UpdateSelectedQualification(
        val selectedQualificationId: String,
        val selectedQualificationValue: String
    ) : SignUpEvent()

    data class UpdateSelectedAffiliate(val selectedAffiliateId: String) : SignUpEvent()

    data class UpdateSelectedGender(val selectedGender: String) : SignUpEvent()

    data class UpdatePassword(val password: String) : SignUpEvent()

    data class UpdateConfirmPassword(val confirmPassword: String) : SignUpEvent()

    data object HitSignUp : SignUpEvent()

}
