/*
 * Loads one course's study tests (test type "3") from the repository as pages and exposes them,
 * with a shared loading, refresh and error state, through read-only StateFlows. Building the view
 * model reads the course from the navigation route, clears the global refresh flag and starts the
 * first-page load. autoTrigger reloads only when that flag has been raised again, and hitOnRefresh
 * reloads as a pull-to-refresh. A first-page load replaces the list and reports through
 * commonUiState, while a next-page load appends to it and reports only through testPageState.
 * Expanded or collapsed flags are kept per item index in a snapshot map.
 */
package com.selvario.home.ui.testlist.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.TestList
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.content.StudyTestResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CompleteSetViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The route arguments are decoded once from the SavedStateHandle, so courseId and courseName
     * stay fixed for the life of this view model.
     */
    private val route = handle.toRoute<TestList>()

    private val courseId: String = route.courseId

    val courseName: String = route.courseName

    private val _testPageState: MutableStateFlow<PagingState<StudyTestResponse>> =
        MutableStateFlow(PagingState())
    val testPageState: StateFlow<PagingState<StudyTestResponse>> = _testPageState.asStateFlow()

    private val _commonUiState: MutableStateFlow<CommonUiState> =
        MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Keys are list positions, not item ids, and a missing key counts as collapsed; a reload that
     * replaces the items keeps each flag on the same position.
     */
    private val _expandedStatesTests = mutableStateMapOf<Int, Boolean>()
    val expandedStatesTests: SnapshotStateMap<Int, Boolean> = _expandedStatesTests

    init {
        // The flag is cleared before the first load, so a refresh request raised before this
        // screen opened does not make autoTrigger load the same data a second time.
        Trigger.shouldRefreshTestScreen.value = false
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun toggleExpandedState(index: Int) {
        // A missing entry becomes true, true becomes false, and false becomes true.
        _expandedStatesTests[index] = !(_expandedStatesTests[index] ?: false)
    }

    fun autoTrigger() {
        // The flag is checked and then cleared, so however often this is called, each raising of
        // the flag starts at most one reload.
        if (Trigger.shouldRefreshTestScreen.value) {
            Trigger.shouldRefreshTestScreen.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        // Pull-to-refresh sets isRefreshing instead of isUiLoading, and the Success and Error
        // branches below reset both.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun hitMainThings() {
        loadTestInitialData()
    }


    /**
     * Loads initial study tests for the course.
     * Fetches the first page and updates [testPageState] on success.
     */
    fun loadTestInitialData() {
        // No page is passed here, so the repository's default page is requested, and the call runs
        // on the dispatcher from provideIoDispatcher.
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getStudyTestList(
                courseId = courseId,
                testType = "3"
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> _commonUiState.update {
                        // The failure is written only to commonUiState, so testPageState keeps the
                        // items it already had.
                        it.copy(
                            error = response.errorMessage,
                            isUiLoading = false,
                            isRefreshing = false
                        )
                    }

                    is ResponseStatus.Loading -> {

                    }

                    is ResponseStatus.Success -> {
                        // The items are replaced, not appended; if data is null, the list becomes
                        // empty and the page count becomes 1 of 1.
                        _commonUiState.update { it.copy(isUiLoading = false, isRefreshing = false) }
                        _testPageState.update {
                            it.copy(
                                items = response.data?.data.orEmpty(),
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

    /**
     * Loads next page of study tests.
     * Increments current page. Shows loading indicator for pagination.
     * Combines previous items with new ones on success.
     */
    fun loadChaptersNextPage() {
        viewModelScope.launch(provideIoDispatcher()) {
            // The next page is computed from the state before the request, so currentPage 2
            // requests page 3; totalPages is not checked here.
            val nextPage = _testPageState.value.currentPage + 1
            _testPageState.update { it.copy(isLoading = true) }

            repository.getStudyTestList(
                courseId = courseId,
                testType = "3",
                page = nextPage
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> _testPageState.update {
                        // currentPage is left unchanged on failure, so calling this again requests
                        // the same page.
                        it.copy(
                            isLoading = false,
                            isError = true,
                            errorMessage = response.errorMessage
                        )
                    }

                    is ResponseStatus.Loading -> _testPageState.update {
                        it.copy(
                            isLoading = true
                        )
                    }

                    is ResponseStatus.Success -> _testPageState.update {
                        // New items are appended after the old ones, currentPage becomes the
                        // requested page instead of a value from the response, and totalPages is
                        // not updated.
                        it.copy(
                            items = it.items.plus(response.data?.data.orEmpty()),
                            currentPage = nextPage,
                            isLoading = false,
                            isError = false,
                            errorMessage = null
                        )
                    }
                }
            }
        }
    }

    /**
     * This clears only the error that loadTestInitialData writes when a first-page load fails.
     */
    fun clearError() {
        // Resets only the shared message; isError and errorMessage in testPageState stay set.
        _commonUiState.update { it.copy(error = null) }
    }
}
