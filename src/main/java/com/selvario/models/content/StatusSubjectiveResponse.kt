/*
 * Pairs an optional submission status with an optional StudyTestResponse; each defaults to null
 * when absent.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatusSubjectiveResponse(
    @SerialName("submissionStatus")
    val submissionStatus: String? = null,
    @SerialName("exist")
    val exist: StudyTestResponse? = null
)
