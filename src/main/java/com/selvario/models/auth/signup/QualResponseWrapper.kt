/*
 * Serializable response envelope in which the status code, message and QualResponse list each
 * decode to null when missing.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.Serializable

@Serializable
data class QualResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<QualResponse>? = null
)
