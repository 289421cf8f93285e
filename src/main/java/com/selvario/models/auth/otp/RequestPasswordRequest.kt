/*
 * Serializable body pairing optional dialcode, mobile and OTP with a required, non-null password.
 */
package com.selvario.models.auth.otp

import kotlinx.serialization.Serializable

@Serializable
data class RequestPasswordRequest(
    val dialcode: String?,
    val mobile: String?,
    val otp: String?,
    val password: String
)
