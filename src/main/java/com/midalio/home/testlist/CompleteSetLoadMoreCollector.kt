/*
 * Watches the visible lazy-list items and calls loadChaptersNextPage on the complete-set view
 * model. This happens once the last visible index reaches the end of the loaded items, nothing is
 * loading and currentPage is below totalPages.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State

import com.selvario.home.ui.testlist.viewmodel.CompleteSetViewModel
import com.selvario.models.PagingState
import com.selvario.models.content.StudyTestResponse

import kotlinx.coroutines.flow.FlowCollector

class CompleteSetLoadMoreCollector(
    private val completeSetViewModel: CompleteSetViewModel,
    private val completeSetTestDelegate: State<PagingState<StudyTestResponse>>
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {
        if (value.isNotEmpty()) {
            // Only the last entry of the visible list is checked, so for 10 loaded items a load is
            // triggered once index 9 is visible.
            if (value.last().index >= completeSetTestDelegate.value.items.size - 1) {
                if (!completeSetTestDelegate.value.isLoading) {
                    if (completeSetTestDelegate.value.currentPage < completeSetTestDelegate.value.totalPages) {
                        completeSetViewModel.loadChaptersNextPage()
                    }
                }
            }
        }
    }

}
