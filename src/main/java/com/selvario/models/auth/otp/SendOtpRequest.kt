/*
 * Serializable body of three required strings; the username1 property is encoded and decoded under
 * the key "mobile".
 */
package com.selvario.models.auth.otp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendOtpRequest(
    val type : String,
    @SerialName("mobile")
    val username1: String,
    val dialcode: String
)
