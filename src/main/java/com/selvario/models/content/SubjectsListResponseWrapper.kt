/*
 * Decodes a status, a message and a list of SubjectId; absent keys give null.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class SubjectsListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<SubjectId>? = null
)
