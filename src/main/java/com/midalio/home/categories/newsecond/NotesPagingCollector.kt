/*
 * Turns the visible-item lists of a scrolling list into next-page requests for chapter notes. Each
 * emission rereads the current paging state, so the check uses the latest loaded count and loading
 * flag.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import kotlinx.coroutines.flow.FlowCollector

class NotesPagingCollector<T>(
    private val viewModelNotes: ChaptersWithNotesViewModel,
    private val chapterWiseNoteDelegate: State<PagingState<SuggestedSubject>>,
) : FlowCollector<List<LazyListItemInfo>> {

    // Requests the next page once the last loaded item becomes visible and more pages remain.
    override suspend fun emit(visibleItems: List<LazyListItemInfo>) {
        // With 20 items loaded, a last visible index of 19 meets size - 1 and so counts as
        // reaching the end. The isLoading check blocks repeat requests while a page is still in
        // flight.
        if (visibleItems.isNotEmpty() &&
            visibleItems.last().index >= chapterWiseNoteDelegate.value.items.size - 1 &&
            !chapterWiseNoteDelegate.value.isLoading &&
            chapterWiseNoteDelegate.value.currentPage < chapterWiseNoteDelegate
                .value.totalPages
        ) {
            viewModelNotes.loadChaptersNextPage()
        }
    }
}
