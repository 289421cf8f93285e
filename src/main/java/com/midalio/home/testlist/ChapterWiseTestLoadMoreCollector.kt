/*
 * Watches the visible lazy-list items and asks the chapter-wise view model for its next page. It
 * does so only when the last visible index reaches the last loaded item, no load is running and
 * currentPage is below totalPages.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State

import com.selvario.home.ui.testlist.viewmodel.ChapterWiseTestViewModel
import com.selvario.models.PagingState
import com.selvario.models.content.StudyTestResponse

import kotlinx.coroutines.flow.FlowCollector

class ChapterWiseTestLoadMoreCollector(
    private val chapterWiseTestViewModel: ChapterWiseTestViewModel,
    private val chapterWiseTestDelegate: State<PagingState<StudyTestResponse>>
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {
        if (value.isNotEmpty()) {
            // With 20 loaded items, a last visible index of 19 passes. With no loaded items the
            // threshold is -1, so any visible index passes.
            if (value.last().index >= chapterWiseTestDelegate.value.items.size - 1) {
                if (!chapterWiseTestDelegate.value.isLoading) {
                    if (chapterWiseTestDelegate.value.currentPage < chapterWiseTestDelegate.value.totalPages) {
                        chapterWiseTestViewModel.loadChaptersNextPage()
                    }
                }
            }
        }
    }

}
