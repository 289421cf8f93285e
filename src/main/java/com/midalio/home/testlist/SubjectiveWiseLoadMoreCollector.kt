/*
 * Watches the visible lazy-list items and calls loadChaptersNextPage on the subjective-wise view
 * model. This happens when the last visible index reaches the end of the items in the paging state
 * passed in, no load is in progress and currentPage is below totalPages.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State

import com.selvario.home.ui.testlist.viewmodel.SubjectiveWiseTestViewModel
import com.selvario.models.PagingState
import com.selvario.models.content.StudyTestResponse

import kotlinx.coroutines.flow.FlowCollector

class SubjectiveWiseLoadMoreCollector(
    private val subjectWiseTestViewModel: SubjectiveWiseTestViewModel,
    private val completeSetTestDelegate: State<PagingState<StudyTestResponse>>
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {
        if (value.isNotEmpty()) {
            // The checks read the state's current value each time, so a load started by an earlier
            // emission blocks repeats while isLoading stays true.
            if (value.last().index >= completeSetTestDelegate.value.items.size - 1) {
                if (!completeSetTestDelegate.value.isLoading) {
                    if (completeSetTestDelegate.value.currentPage < completeSetTestDelegate.value.totalPages) {
                        subjectWiseTestViewModel.loadChaptersNextPage()
                    }
                }
            }
        }
    }

}
