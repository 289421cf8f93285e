/*
 * Loads a paged list of study tests for the course named in the navigation route and exposes it,
 * along with loading and error flags, as StateFlows for the UI. Startup, autoTrigger and
 * hitOnRefresh all go through hitMainThings to loadTestInitialData, which replaces the list with
 * the first page. loadChaptersNextPage then appends later pages, working from the stored
 * currentPage. A shared Trigger flag lets other code ask for a reload, and per-row expanded flags
 * live in a snapshot map that Compose observes.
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

class SubjectiveWiseTestViewModel(
    private val repository: ContentRepository, handle: SavedStateHandle
) : ViewModel() {
    /**
     * The route is decoded from the SavedStateHandle navigation arguments, so courseId stays fixed
     * for the whole life of the ViewModel.
     */
    private val route: TestList = handle.toRoute()
    private val courseId: String = route.courseId
    val courseName: String = route.courseName

    internal val _testPageState: MutableStateFlow<PagingState<StudyTestResponse>> =
        MutableStateFlow(PagingState())
    val testPageState: StateFlow<PagingState<StudyTestResponse>> = _testPageState.asStateFlow()

    internal val _commonUiState: MutableStateFlow<CommonUiState> =
        MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Keyed by row index, not by test, so an entry follows a list position across reloads.
     */
    private val _expandedStatesTests = mutableStateMapOf<Int, Boolean>()
    val expandedStatesTests: SnapshotStateMap<Int, Boolean> = _expandedStatesTests

    init {
        // Clearing the shared flag here, where the first load also starts, stops a later
        // autoTrigger call from loading the same data a second time.
        Trigger.shouldRefreshTestScreen.value = false
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun toggleExpandedState(index: Int) {
        // A missing entry counts as collapsed, so the first toggle sets true and later toggles
        // alternate.
        _expandedStatesTests[index] = _expandedStatesTests[index]?.not() ?: true
    }

    fun autoTrigger(){
        // The flag is reset before loading, so repeated calls start only one load for each raised
        // request.
        if (Trigger.shouldRefreshTestScreen.value) {
            Trigger.shouldRefreshTestScreen.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        // This sets isRefreshing instead of isUiLoading, so the refresh indicator stays separate
        // from the full loader; both are cleared on Success or Error.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun hitMainThings() {
        loadTestInitialData()
    }

    fun loadTestInitialData() {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getStudyTestList(courseId, testType = "4").collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // Errors go to the common UI state, and the already loaded page items are
                        // left unchanged.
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
                                isRefreshing = false
                            )
                        }
                        // The first page replaces any previously loaded items
                        _testPageState.update {
                            // If data is null, this falls back to an empty list and page 1 of 1,
                            // so the next-page call will ask for page 2.
                            it.copy(
                                items = response.data?.data ?: emptyList(),
                                isLoading = false,
                                currentPage = response.data?.currentPage ?: 1,
                                totalPages = response.data?.totalPages ?: 1,
                            )
                        }
                    }
                }
            }
        }
    }


    fun loadChaptersNextPage() {
        viewModelScope.launch(provideIoDispatcher()) {
            // The page number comes from the stored currentPage. For example, after the first page
            // currentPage is 1, so page 2 is requested and stored as 2 on success; totalPages is
            // not checked here.
            val nextPage = _testPageState.value.currentPage + 1
            _testPageState.update {
                it.copy(
                    isLoading = true
                )
            }
            repository.getStudyTestList(courseId, testType = "4", page = nextPage).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // currentPage is left as it was, so calling this again requests the same
                        // page.
                        _testPageState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMessage = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _testPageState.update {
                            it.copy(
                                isLoading = true
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        _testPageState.update {
                            // New items are appended to the existing list, and totalPages is kept
                            // from the first page rather than read from this response.
                            it.copy(
                                items = it.items + (response.data?.data ?: emptyList()),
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

    /**
     * Resets the error to null so the message held in commonUiState is cleared once handled.
     */
    fun clearError(){
        _commonUiState.update { it.copy(error = null) }
    }
}
