/*
 * Carries question counts, marks and times as plain values; no field is derived from another, so a
 * caller must compute any ratio itself.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes as null instead of
 * failing, and the avrageMarks key is matched exactly as spelled.
 */
@Serializable
data class StudyScoreResponse(
    @SerialName("noOfQuestions") val noOfQuestions: Int? = null,
    val duration: Int? = null,
    val correct: Int? = null,
    val incorrect: Int? = null,
    val unanswered: Int? = null,
    @SerialName("totalMarks") val totalMarks: Float? = null,
    @SerialName("totalMarksObtained") val totalMarksObtained: Float? = null,
    @SerialName("timeTaken") val timeTaken: Int? = null,
    @SerialName("avrageMarks") val avrageMarks: Double? = null,
    @SerialName("lowestMarks") val lowestMarks: Float? = null,
    @SerialName("averageTime") val averageTime: Double? = null,
    @SerialName("lowestTime") val lowestTime: Int? = null
)
