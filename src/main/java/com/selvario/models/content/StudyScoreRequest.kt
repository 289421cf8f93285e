/*
 * Describes a test score submission that kotlinx.serialization reads from or writes to JSON, with
 * each property under a key matching its name.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * solution and topicId default to null, so decoding accepts JSON that leaves those keys out.
 */
@Serializable
data class StudyScoreRequest(
    @SerialName("testId")
    val testId: String,
    @SerialName("test")
    val test: String,
    @SerialName("totalTimeTaken")
    val totalTimeTaken: Int,
    @SerialName("isCompleted")
    val isCompleted: Boolean,
    @SerialName("submitted")
    val submitted: Boolean,
    @SerialName("solution")
    val solution: List<Solution>? = null,
    @SerialName("topicId")
    val topicId: String? = null,
)
