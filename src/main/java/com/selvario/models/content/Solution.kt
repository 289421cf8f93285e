/*
 * Describes one question's answer as a serializable record.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires question, correctAnswer and timeTaken; an absent userAnswer becomes empty and
 * skip becomes true.
 */
@Serializable
data class Solution(
    @SerialName("question")
    val question: String,
    @SerialName("userAnswer")
    var userAnswer: String? = "",
    @SerialName("correctAnswer")
    val correctAnswer: String,
    @SerialName("skip")
    var skip: Boolean = true,
    @SerialName("bookmark")
    val bookmark: Boolean? = null,
    @SerialName("timeTaken")
    val timeTaken: Int
)
