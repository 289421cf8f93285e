/*
 * Decodes the status and message returned by an OTP request.
 */
package com.selvario.models.auth.otp

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null
)
