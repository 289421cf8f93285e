/*
 * Holds a decoded login reply; every field defaults to null when its key is missing, and code
 * reads the capitalised JSON key Code.
 */
package com.selvario.models.auth.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseWrapper(
    val statusCode: Int? = null,
    @SerialName("Code")
    val code: Int? = null,
    val message: String? = null,
    val data: LoginResponse? = null
)
