/*
 * Backs a chapter-wise test list: reads the course from the navigation route, loads the first page
 * of tests of type "2" from the repository and appends later pages on request. Two state flows
 * split the work: commonUiState carries screen-wide loading, refresh, verification and error
 * flags, while testPageState holds the gathered items and paging counters. A full reload runs from
 * init, from hitOnRefresh, and from autoTrigger when the shared Trigger flag is set. Row expansion
 * lives in a snapshot map keyed by index, and getContentPackageId resolves an id into the
 * observable contentPackageId.
 */
package com.selvario.home.ui.testlist.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChapterWiseTestViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * The route is decoded once from the SavedStateHandle, and its courseId is passed to every
     * test list request below.
     */
    private val route: TestList = handle.toRoute<TestList>()
    private val courseId: String = route.courseId
    val courseName: String = route.courseName

    private val _testPageState =
        MutableStateFlow(PagingState<StudyTestResponse>())
    val testPageState = _testPageState.asStateFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * A missing key counts as collapsed, so the map only holds rows that have been toggled at
     * least once.
     */
    private val _expandedStatesTests = mutableStateMapOf<Int, Boolean>()
    val expandedStatesTests: SnapshotStateMap<Int, Boolean> = _expandedStatesTests

    val contentPackageId: MutableState<String?> = mutableStateOf(null)

    init {
        // Init already loads, so a refresh request still pending in the shared flag is cleared to
        // keep autoTrigger from loading a second time.
        Trigger.shouldRefreshTestScreen.value = false
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun toggleExpandedState(index: Int) {
        val currentValue = _expandedStatesTests[index]
        // A row never toggled reads as false and becomes true; a true row becomes false.
        _expandedStatesTests[index] = !(currentValue ?: false)
    }


    fun autoTrigger() {
        // The flag is reset before reloading, so one request to refresh causes one reload however
        // often autoTrigger is called.
        if (Trigger.shouldRefreshTestScreen.value) {
            Trigger.shouldRefreshTestScreen.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        // This sets isRefreshing rather than isUiLoading; loadTestInitialData clears both flags on
        // success or error.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun hitMainThings() {
        loadTestInitialData()
    }

    fun loadTestInitialData() {
        // Loading responses are ignored here, so progress shows only through the flags set by the
        // caller before this runs.
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getStudyTestList(
                courseId = courseId,
                testType = "2"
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

                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }

                        // The first page replaces the items rather than appending, and paging
                        // falls back to page 1 of 1 when the response carries no data.
                        _testPageState.update {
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
            // The page number is taken from the current state before the request: with currentPage
            // 1 this asks for page 2, and success stores 2 whatever page the server reports.
            val nextPage = _testPageState.value.currentPage + 1
            _testPageState.update { it.copy(isLoading = true) }
            repository.getStudyTestList(
                courseId = courseId,
                testType = "2",
                page = nextPage
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // On error the items and currentPage stay as they were, so the next call
                        // asks for the same page again.
                        _testPageState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMessage = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _testPageState.update { it.copy(isLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        _testPageState.update {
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


    fun getContentPackageId(id: String, type: String) {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getContentPackageId(
                id = id,
                type = type
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // The error goes to the shared UI state, where it stays until clearError
                        // is called.
                        _commonUiState.update { it.copy(isVerificationLoading = false, error = response.errorMessage) }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update { it.copy(isVerificationLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        // Only the first entry is used; an empty list or missing data sets the
                        // value to null.
                        contentPackageId.value = response.data?.data?.firstOrNull()?.containPackageId
                        _commonUiState.update { it.copy(isVerificationLoading = false) }
                    }
                }
            }
        }
    }

    fun clearError() {
        // Only the error field is reset; the loading and refresh flags keep their values.
        _commonUiState.update { it.copy(error = null) }
    }
}
