/*
 * Requests further pages of chapter videos as the user scrolls, comparing each emitted
 * visible-item list against the current paging state.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import kotlinx.coroutines.flow.FlowCollector

class VideoPagingCollector<T>(
    private val viewModelVideos: ChapterWithVideosViewModel,
    private val chapterWiseVideoDelegate: State<PagingState<SuggestedSubject>>,
) : FlowCollector<List<LazyListItemInfo>> {

    // Requests the next page once the last loaded item becomes visible and more pages remain.
    override suspend fun emit(visibleItems: List<LazyListItemInfo>) {
        // All four checks must hold. Once currentPage reaches totalPages, say 5 of 5, scrolling to
        // the end makes no more calls.
        if (visibleItems.isNotEmpty() &&
            visibleItems.last().index >= chapterWiseVideoDelegate.value.items.size - 1 &&
            !chapterWiseVideoDelegate.value.isLoading &&
            chapterWiseVideoDelegate.value.currentPage < chapterWiseVideoDelegate.value.totalPages) {
            // Runs in the collector's coroutine, once for each emission that passes the checks.
            viewModelVideos.loadChaptersNextPage()
        }
    }
}
