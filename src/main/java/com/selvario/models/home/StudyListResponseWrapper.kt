/*
 * Decodes a status, a message and the student's owned packages as StudyListResponse rows.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class StudyListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<StudyListResponse>? = null
)
