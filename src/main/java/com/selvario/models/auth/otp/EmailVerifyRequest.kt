/*
 * Serializable holder for a single nullable email, which defaults to null when it is not given.
 */
package com.selvario.models.auth.otp

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyRequest(
    val email: String? = null
)
