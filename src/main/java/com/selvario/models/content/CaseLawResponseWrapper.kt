package com.selvario.models.content

import kotlinx.serialization.Serializable

/**
 * A page of law categories, each with its first laws.
 */
@Serializable
data class CaseLawResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val currentPage: Int? = 1,
    val totalPages: Int? = 1,
    val data: List<CaseLawMiddle>? = null
)
