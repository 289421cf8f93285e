/*
 * Drives next-page loading for chapter tests from the visible-item lists a scrolling list emits,
 * reading the paging state fresh on every emission.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import kotlinx.coroutines.flow.FlowCollector

class TestPagingCollector<T>(
    private val viewModelTests: ChapterWithTestViewModel,
    private val chapterWiseTestDelegate: State<PagingState<SuggestedSubject>>
) : FlowCollector<List<LazyListItemInfo>> {

    // Requests the next page once the last loaded item becomes visible and more pages remain.
    override suspend fun emit(visibleItems: List<LazyListItemInfo>) {
        // An empty item list gives size - 1 of -1, so any visible item passes the end check. With
        // currentPage 2 of totalPages 5, a request is still allowed.
        if (visibleItems.isNotEmpty() &&
            visibleItems.last().index >= chapterWiseTestDelegate.value.items.size - 1 &&
            !chapterWiseTestDelegate.value.isLoading &&
            chapterWiseTestDelegate.value.currentPage < chapterWiseTestDelegate.value.totalPages) {
            viewModelTests.loadChaptersNextPage()
        }
    }
}
