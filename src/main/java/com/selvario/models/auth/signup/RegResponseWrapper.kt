/*
 * Serializable response envelope: status code, message and code must be present when decoding,
 * while data, a LoginResponse, may be absent.
 */
package com.selvario.models.auth.signup

import com.selvario.models.auth.login.LoginResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegResponseWrapper(
    val statusCode: Int,
    val message: String,
    @SerialName("Code")
    val code: Int,
    val data: LoginResponse? = null
)
