/*
 * Holds a decoded response with an optional status code, message and SearchData list.
 */
package com.selvario.models.store

import kotlinx.serialization.Serializable

/**
 * Null defaults let kotlinx.serialization decode payloads that lack any of these keys.
 */
@Serializable
data class SearchSuggestionResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<SearchData>? = null
)
