package com.selvario.models.auth.login

import kotlinx.serialization.Serializable

/**
 * The session a login or registration returns: the student and the bearer tokens.
 */
@Serializable
data class LoginResponse(
    val user: UserX? = null,
    val token: String? = null,
    val refreshToken: String? = null
)
