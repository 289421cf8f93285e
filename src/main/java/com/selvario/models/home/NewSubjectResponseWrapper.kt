/*
 * Holds one decoded page of suggested subjects, with an optional status code and message.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * Missing page fields decode as 1, and other missing fields decode as null.
 */
@Serializable
data class NewSubjectResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val currentPage: Int? = 1,
    val totalPages: Int? = 1,
    val data: List<SuggestedSubject>? = null
)
