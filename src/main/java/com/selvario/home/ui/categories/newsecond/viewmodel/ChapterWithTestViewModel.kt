/*
 * Loads the chapters of type "tests" for the course and sub-course named in the navigation route
 * and exposes them as paged state for a Compose screen. Construction, pull-to-refresh and a
 * pending shared refresh flag all end in hitMainThings, which replaces the list with the first
 * page and reports loading and errors through CommonUiState. loadChaptersNextPage then appends
 * later pages, keeping its own loading and error flags inside the paging state instead. A separate
 * snapshot map records which list positions are expanded.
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChapterWithTestViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The route arguments are read once at construction, so courseId, subCourseId and pageTitle
     * stay fixed for the life of this ViewModel.
     */
    private val route = handle.toRoute<NewCategorySecond>()

    val courseId: String = route.courseId
    val subCourseId: String = route.subCourseId
    val pageTitle: String = route.pageTitle

    private val _chapterWithTestPageState = MutableStateFlow(PagingState<SuggestedSubject>())
    val chapterWithTestPageState: StateFlow<PagingState<SuggestedSubject>> = _chapterWithTestPageState.asStateFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * A snapshot map, so Compose recomposes when an entry flips; keys are list positions and an
     * absent key counts as collapsed.
     */
    private val _expandedStatesTests = mutableStateMapOf<Int, Boolean>()
    val expandedStatesTests: SnapshotStateMap<Int, Boolean> = _expandedStatesTests

    init {
        // The shared flag is cleared here because a load starts right away, so a later autoTrigger
        // call does not repeat it.
        Trigger.shouldRefreshNewSecondCategory.value = false
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }


    fun toggleExpandedState(index: Int) {
        // A missing key reads as false, so the first toggle of position 3 stores true and the
        // second stores false.
        _expandedStatesTests[index] = !(_expandedStatesTests[index] ?: false)
    }

    /**
     * Reloads only when other code has set the shared flag; clearing it first makes repeated calls
     * load once.
     */
    fun autoTrigger() {
        if (Trigger.shouldRefreshNewSecondCategory.value) {
            Trigger.shouldRefreshNewSecondCategory.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    /**
     * Sets isRefreshing rather than isUiLoading, so the screen can show a pull-to-refresh
     * indicator instead of a full loading state; both are cleared when the load succeeds or fails.
     */
    fun hitOnRefresh() {
        _commonUiState.update {
            it.copy(
                isRefreshing = true
            )
        }
        hitMainThings()
    }

    fun hitMainThings() {
        loadChaptersInitialData()
    }

    fun loadChaptersInitialData() {
        // Errors here go to CommonUiState, not the paging state, and Loading emissions are ignored
        // because the callers already set a loading flag.
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getChapterWithResource(
                courseId = courseId,
                subCourseId = subCourseId,
                type = "tests"
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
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
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false,
                            )
                        }
                        // Replaces the list instead of appending, and resets currentPage and
                        // totalPages from the response, each defaulting to 1 when absent.
                        _chapterWithTestPageState.update {
                            it.copy(
                                items = response.data?.data ?: emptyList(),
                                isLoading = false,
                                isError = false,
                                errorMessage = null,
                                currentPage = response.data?.currentPage ?: 1,
                                totalPages = response.data?.totalPages ?: 1
                            )
                        }
                    }
                }
            }
        }
    }

    fun loadChaptersNextPage() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Reads the page inside the coroutine: with currentPage 2 this requests page 3.
            val page = _chapterWithTestPageState.value.currentPage + 1
            _chapterWithTestPageState.update { it.copy(isLoading = true) }
            repository.getChapterWithResource(
                courseId = courseId,
                subCourseId = subCourseId,
                type = "tests",
                page = page
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _chapterWithTestPageState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMessage = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {
                        // Also set before collecting, so the flag is on even if the repository
                        // emits no Loading value.
                        _chapterWithTestPageState.update { it.copy(isLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        // Appends the new page to the items already shown and records the
                        // requested page, so after page 3 succeeds currentPage is 3; totalPages
                        // keeps its value from the first load.
                        _chapterWithTestPageState.update {
                            it.copy(
                                items = it.items + (response.data?.data.orEmpty()),
                                isLoading = false,
                                isError = false,
                                errorMessage = null,
                                currentPage = page
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only the error text, leaving the loading and refreshing flags unchanged.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
