/*
 * Serializable phone-and-OTP payload; both fields default to null, so either may be absent.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class Register(
    val phoneNumber: String? = null,
    val otp: String? = null
)
