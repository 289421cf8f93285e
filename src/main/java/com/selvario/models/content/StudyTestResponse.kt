/*
 * Holds one test record decoded from JSON with kotlinx.serialization, carrying its pricing,
 * schedule, marks, document links and display flags in a single data class.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object lacking any key still decodes; the key _id fills
 * id and resultPdf fills answerPdf. submitted, isStart and isShowNew are var, so callers can
 * change them after decoding, and those changes also change equals and hashCode. Defaults are null
 * apart from type (empty string), isStart (true) and isShowNew (false).
 */
@Serializable
data class StudyTestResponse(
    @SerialName("_id")
    val id: String? = null,
    val media: String? = null,
    val isPaid: Boolean? = null,
    val isPurchased: Boolean? = null,
    var submitted: Boolean? = null,
    val topic: String? = null,
    val title: String? = null,
    val price: Int? = null,
    val currency: String? = null,
    val difficulty: String? = null,
    val description: String? = null,
    val instruction: String? = null,
    val createdBy: String? = null,
    val duration: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val resultDate: String? = null,
    val totalMarks: String? = null,
    val obtainMarks: String? = null,
    val isLive: Boolean? = null,
    val testType: String? = null,
    val type: String? = "",
    val noOfQuestions: Int? = null,
    val isExpired: Boolean? = null,
    val questionPdf: String? = null,
    @SerialName("resultPdf")
    val answerPdf: String? = null,
    val submissionStatus: String? = null,
    val isShowResult: Boolean? = null,
    var isStart: Boolean = true,
    val shouldAllowStudents: Boolean? = null,
    val shouldShowOnHome: Boolean? = null,
    var isShowNew: Boolean? = false,
    val courses: CourseId? = null,
)
