/*
 * Holds one serializable page of suggested subjects; pages default to 1 when missing from JSON.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class SubjectResponseMiddle(
    val currentPage: Int?=1,
    val totalPages: Int? = 1,
    val subject: List<SuggestedSubject>? = null
)
