/*
 * Holds one page of resource notes, with the load flag and page counts starting at one.
 */
package com.selvario.home.ui.categories.newsecond.viewmodel

import com.selvario.models.content.ResourceNoteResponse

data class ResourcesPagingState(
    val items: List<ResourceNoteResponse> = emptyList(),
    val isLoading: Boolean = false,
    val currentPage: Int = 1,
    val totalPages: Int = 1,
)
