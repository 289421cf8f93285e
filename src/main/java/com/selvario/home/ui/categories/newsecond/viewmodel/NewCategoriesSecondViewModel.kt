/*
 * Reads the course, sub-course and page title from the navigation route, then loads data for them
 * from ContentRepository inside viewModelScope on the dispatcher that provideIoDispatcher returns.
 * Subject-list results are kept in a Compose state holder, and video results go back to the caller
 * through a callback. When either request reports an error, its message is written into the shared
 * commonUiState flow, so the screen has one place to watch for failures.
 */
package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.NewCategorySecond
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NewCategoriesSecondViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route is decoded once, when the view model is built, so the three public ids below are
     * fixed for its lifetime.
     */
    private val route = handle.toRoute<NewCategorySecond>()

    val courseId: String = route.courseId
    val subCourseId: String = route.subCourseId
    val pageTitle: String = route.pageTitle

    /**
     * null is the starting value, so a list that has not loaded yet differs from an empty one.
     */
    private val _subCourses = MutableStateFlow<List<SuggestedSubject>?>(null)
    val subCourses: StateFlow<List<SuggestedSubject>?> get() = _subCourses

    private val _chapterWithVideoPageState =
        MutableStateFlow(PagingState<SuggestedSubject>())
    val chapterWithVideoPageState = _chapterWithVideoPageState.asStateFlow()

    /**
     * This is Compose snapshot state, not a flow, and only the Success branch of getChapterList
     * writes to it.
     */
    private val listOfOnlyChaptersForVideos =
        mutableStateOf<List<SuggestedSubject>?>(null)

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private fun getChapterList(courseId: String, subCourseId: String) {
        viewModelScope.launch(provideIoDispatcher()) {

            // Every emission is handled in turn, and Loading emissions change nothing.
            repository.getSubjectList(courseId, subCourseId).collect { response ->
                when (response) {

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        // If any link in the chain is null, the state becomes null and replaces
                        // any earlier list.
                        listOfOnlyChaptersForVideos.value =
                            response.data?.data?.subject
                    }
                }
            }
        }
    }

    /**
     * The result comes only through onVideosFetched, which runs inside the coroutine started with
     * provideIoDispatcher.
     */
    private fun getVideos(
        courseId: String, subCourseId: String,
        subjectId: String,
        onVideosFetched: (List<VideosResponse>) -> Unit,
    ) {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getVideos(courseId, subCourseId, subjectId)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Loading -> {
                        }

                        is ResponseStatus.Error -> {
                            _commonUiState.update {
                                it.copy(
                                    error = response.errorMessage
                                )
                            }
                            // The callback still runs on error, with an empty list, so the caller
                            // gets an answer either way.
                            onVideosFetched(emptyList())
                        }

                        is ResponseStatus.Success -> {
                            val videos = response.data?.data?.videos ?: emptyList()

                            onVideosFetched(videos)
                        }
                    }
                }
        }
    }

}
