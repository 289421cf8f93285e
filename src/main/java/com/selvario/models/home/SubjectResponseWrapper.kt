/*
 * Serializable envelope pairing a status code and message with the subject page payload.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class SubjectResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: SubjectResponseMiddle? = null
)
