/*
 * Serializable envelope with an optional status code, message and StudyScoreResponse payload; any
 * absent field decodes as null.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class StudyScoreResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: StudyScoreResponse? = null
)
