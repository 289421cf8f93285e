package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class StudyQuestionListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<StudyQuestionListResponse>? = null
)
