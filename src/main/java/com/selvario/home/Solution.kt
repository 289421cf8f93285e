/*
 * Wraps a single string response in a kotlinx-serializable data class.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Solution(
    val studyQuestionResponse: String
)
