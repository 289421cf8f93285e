/*
 * Wraps a status code, message and list of affiliate entries.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.Serializable

@Serializable
data class AffilitiesResponseWrapper(
    val statusCode: Int,
    val message: String,
    val data: List<AffilitiesResponse>
)
