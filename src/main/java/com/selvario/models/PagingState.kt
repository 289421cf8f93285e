/*
 * Holds one immutable snapshot of a paged list, with its loading and error flags.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

/**
 * Serializing needs a serializer for T; the defaults describe an idle, empty single page.
 */
@Serializable
data class PagingState<T>(
    val items: List<T> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String? = null,
    val currentPage: Int = 1,
    val totalPages: Int = 1
)
