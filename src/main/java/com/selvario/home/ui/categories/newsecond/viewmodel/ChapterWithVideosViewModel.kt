/*
 * Loads the chapters-with-videos list for the course and sub-course named in the navigation route,
 * and looks up which content package holds a locked item. Results are published as StateFlows:
 * paging state for the list and a shared CommonUiState for loading, refresh and error flags. The
 * first load replaces the list and later page loads append to it, advancing currentPage only when
 * a page succeeds. A global Trigger flag lets other screens request a reload, which happens when
 * autoTrigger is called. The package lookup writes the id and price into Compose state holders.
 */
package com.selvario.home.ui.categories.newsecond.viewmodel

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

class ChapterWithVideosViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The route is decoded once from the SavedStateHandle, so courseId and subCourseId stay fixed
     * and are reused by every request this class makes.
     */
    private val route = handle.toRoute<NewCategorySecond>()
    val courseId: String = route.courseId
    val subCourseId: String = route.subCourseId
    val pageTitle: String = route.pageTitle

    // State for pagination
    private val _chapterWithVideoPageState = MutableStateFlow<PagingState<SuggestedSubject>>(value = PagingState())
    val chapterWithVideoPageState: StateFlow<PagingState<SuggestedSubject>> = _chapterWithVideoPageState.asStateFlow()

    // Common UI State
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Maps a list index to whether that item is expanded; an index with no entry has never been
     * toggled.
     */
    private val _expandedStatesVideos = mutableStateMapOf<Int, Boolean>()
    val expandedStatesVideos: SnapshotStateMap<Int, Boolean> = _expandedStatesVideos

    /**
     * Holds the package id from the latest getContentPackageId result, or null before any lookup
     * or when the lookup found nothing.
     */
    val contentPackageId: MutableState<String?> = mutableStateOf(value = null)
    // Price of the package that holds the locked item; "0.0" makes the dialog say "contact admin".
    val contentPackagePrice: MutableState<String?> = mutableStateOf(value = null)

    init {
        // The flag is cleared before the first load so that an autoTrigger call right after
        // creation does not start a second load.
        Trigger.shouldRefreshNewSecondCategory.value = false
        _commonUiState.update { currentState -> currentState.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun toggleExpandedState(index: Int) {
        // A missing entry becomes true, true becomes false and false becomes true, so the first
        // tap on an item expands it.
        _expandedStatesVideos[index] = _expandedStatesVideos[index]?.not() ?: true
    }

    fun autoTrigger() {
        // The flag is read and then cleared, so each time it is set it causes one reload.
        if (Trigger.shouldRefreshNewSecondCategory.value) {
            Trigger.shouldRefreshNewSecondCategory.value = false
            _commonUiState.update { currentState -> currentState.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        // This sets isRefreshing instead of isUiLoading, and the load clears both flags on success
        // and on error.
        _commonUiState.update { currentState -> currentState.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun hitMainThings() {
        loadChaptersInitialData()
    }

    fun loadChaptersInitialData() {
        // Loading responses are ignored here because the callers set the loading flags before
        // calling; a success replaces the whole item list rather than appending.
        viewModelScope.launch(context = provideIoDispatcher()) {
            repository.getChapterWithResource(
                courseId = courseId,
                subCourseId = subCourseId,
                type = "videos"
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // On error the item list and paging numbers are left as they were.
                        _commonUiState.update { currentState ->
                            currentState.copy(
                                error = response.errorMessage,
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        _commonUiState.update { currentState ->
                            currentState.copy(isUiLoading = false, isRefreshing = false)
                        }
                        // A missing page number or page count defaults to 1, so a response without
                        // paging info looks like a single-page result.
                        _chapterWithVideoPageState.update { currentState ->
                            currentState.copy(
                                items = response.data?.data ?: emptyList(),
                                isLoading = false,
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
        viewModelScope.launch(context = provideIoDispatcher()) {
            // The next page comes from the state at launch, so if currentPage is 2 then page 3 is
            // requested and becomes currentPage only on success. This method does not compare the
            // page against totalPages.
            val currentState = _chapterWithVideoPageState.value
            val nextPage = currentState.currentPage + 1

            _chapterWithVideoPageState.update { state ->
                state.copy(isLoading = true)
            }
            repository.getChapterWithResource(
                courseId = courseId,
                subCourseId = subCourseId,
                type = "videos",
                page = nextPage
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // A failed page marks the paging state as errored; currentPage stays, so
                        // the same page can be requested again.
                        _chapterWithVideoPageState.update { state ->
                            state.copy(isLoading = false, isError = true, errorMessage = response.errorMessage)
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _chapterWithVideoPageState.update { state -> state.copy(isLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        val newItems = response.data?.data ?: emptyList()
                        // New items are appended after the existing ones without checking for
                        // duplicates.
                        _chapterWithVideoPageState.update { state ->
                            state.copy(
                                items = state.items + newItems,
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
        viewModelScope.launch(context = provideIoDispatcher()) {
            // Loading responses set isVerificationLoading, and both success and error clear it.
            repository.getContentPackageId(id = id, type = type).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { currentState ->
                            currentState.copy(isVerificationLoading = false, error = response.errorMessage)
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update { currentState -> currentState.copy(isVerificationLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        val data = response.data?.data
                        // Only the first entry is used; a null or empty list resets both values,
                        // so an id from an earlier lookup does not remain.
                        if (data?.isNotEmpty() == true) {
                            contentPackageId.value = data.first().containPackageId
                            contentPackagePrice.value = data.first().price
                        }else {
                            contentPackageId.value = null
                            contentPackagePrice.value = null
                        }
                        _commonUiState.update { currentState -> currentState.copy(isVerificationLoading = false) }
                    }
                }
            }
        }
    }

    /**
     * Only the error is cleared, and the loading and refreshing flags keep their values.
     */
    fun clearError() {
        _commonUiState.update { currentState -> currentState.copy(error = null) }
    }
}
