/*
 * Drives a screen that lists chapters of type "notes" for the course and sub-course taken from the
 * navigation route, with paging, swipe refresh and expandable rows. Loading starts in init and can
 * be repeated through the shared Trigger flag (autoTrigger) or swipe refresh (hitOnRefresh), which
 * all reach loadChaptersInitialData. That call replaces the list with the first page, and
 * loadChaptersNextPage appends later pages to it. Screen-wide loading, refreshing and error flags
 * live in commonUiState, while list items, page numbers and next-page errors live in
 * chapterWithNotesPageState. Row expansion is kept separately in a snapshot map keyed by row
 * index.
 */
package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.NewCategorySecond
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChaptersWithNotesViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Reads the NewCategorySecond route arguments out of the SavedStateHandle, so the ids and
     * title below are fixed for the ViewModel's lifetime.
     */
    private val route = handle.toRoute<NewCategorySecond>()

    val courseId = route.courseId
    val subCourseId = route.subCourseId
    val pageTitle = route.pageTitle

    private val _chapterWithNotesPageState =
        MutableStateFlow(PagingState<SuggestedSubject>())
    val chapterWithNotesPageState = _chapterWithNotesPageState.asStateFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * A Compose snapshot map, so toggling an entry recomposes readers of expandedStatesNotes,
     * which is exposed read-only through the getter.
     */
    private val _expandedStatesNotes = mutableStateMapOf<Int, Boolean>()
    val expandedStatesNotes: SnapshotStateMap<Int, Boolean> get() = _expandedStatesNotes

    init {
        // Clears the shared flag before the first load, so a later autoTrigger call does not fetch
        // the same data again straight away.
        Trigger.shouldRefreshNewSecondCategory.value = false
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun toggleExpandedState(index: Int) {
        // A missing index counts as collapsed, so the first toggle of any row sets it to true.
        _expandedStatesNotes[index] = !(_expandedStatesNotes[index] ?: false)
    }

    fun autoTrigger() {
        if (Trigger.shouldRefreshNewSecondCategory.value) {
            // Resets the flag before reloading, so repeated calls only reload once per time the
            // flag is set elsewhere.
            Trigger.shouldRefreshNewSecondCategory.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    /** When user triggers swipe refresh */
    fun hitOnRefresh() {
        // Sets the refresh indicator rather than isUiLoading; both flags are cleared when the load
        // below ends in Success or Error.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun hitMainThings() {
        loadChaptersInitialData()
    }

    /** Retrieve the first page of chapters with notes */
    fun loadChaptersInitialData() {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getChapterWithResource(
                courseId = courseId,
                subCourseId = subCourseId,
                type = "notes"
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // A first-page failure is reported through the screen-wide error, not the
                        // paging state, and it stops both spinners.
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage,
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        _commonUiState.update { it.copy(isUiLoading = false, isRefreshing = false) }
                        // Replaces the items instead of appending, so a refresh starts over from
                        // the first page. If the response carries no data, this gives an empty
                        // list with currentPage 1 and totalPages 1.
                        _chapterWithNotesPageState.update { pagingState ->
                            val items = response.data?.data ?: emptyList()
                            val currentPage = response.data?.currentPage ?: 1
                            val totalPages = response.data?.totalPages ?: 1
                            pagingState.copy(
                                items = items,
                                isLoading = false,
                                currentPage = currentPage,
                                totalPages = totalPages
                            )
                        }
                    }
                }
            }
        }
    }

    fun loadChaptersNextPage() {
        viewModelScope.launch(provideIoDispatcher()) {
            // The page is worked out from the current state, e.g. currentPage 2 requests page 3.
            val nextPage = _chapterWithNotesPageState.value.currentPage + 1
            _chapterWithNotesPageState.update { it.copy(isLoading = true) }
            repository.getChapterWithResource(
                courseId = courseId,
                subCourseId = subCourseId,
                type = "notes",
                page = nextPage
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // On failure currentPage is left unchanged, so calling again requests the
                        // same page.
                        _chapterWithNotesPageState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMessage = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _chapterWithNotesPageState.update { it.copy(isLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        // Appends the new page to the existing items and records the requested
                        // page as current. totalPages is left as the first page reported it.
                        _chapterWithNotesPageState.update { pagingState ->
                            val newItems = response.data?.data ?: emptyList()
                            pagingState.copy(
                                items = pagingState.items + newItems,
                                isLoading = false,
                                isError = false,
                                errorMessage = null,
                                currentPage = nextPage
                            )
                        }
                    }
                }
            }
        }
    }

    fun clearError() {
        // Clears only the screen-wide error; next-page errors in the paging state are left as they
        // are.
        _commonUiState.update { it.copy(error = null) }
    }
}
