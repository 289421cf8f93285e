/*
 * Holds one decoded study question entry, pairing the question with the user's answer, the correct
 * answer and skip, bookmark and timing fields.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any key still decodes; the id comes from the "_id"
 * key.
 */
@Serializable
data class StudyQuestionListResponse (
    @SerialName("_id") val id: String? = null,
    val question: Question? = null,
    val userAnswer: String? = null,
    val correctAnswer: String? = null,
    val skip: Boolean? = null,
    val bookmark: Boolean? = null,
    val timeTaken: String? = null
)
