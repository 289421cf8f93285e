/*
 * Serializable phone-and-code payload; every field has a default, so decoding accepts missing
 * keys.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class OTPVerify(
    val phoneNumber: String? = null,
    val code: String? = null,
    val isFromResetPassword: Boolean = false
)
