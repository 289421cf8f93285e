/*
 * Loads the content of a first-level category screen for the course id and page title taken from
 * the navigation route, and exposes the results to Compose as StateFlow and State values. Each
 * fetcher collects a repository flow of ResponseStatus, stores data or an error message, sets its
 * gotResponseFrom flag and calls updateLoading. updateLoading clears the loading state once all
 * four flags are true and picks the first tab that has content. Because the notes, videos and
 * tests flags start true, the shown loading path waits only for the sub-course response.
 * autoTrigger reloads only when the shared Trigger flag has been raised elsewhere.
 */
package com.selvario.home.ui.categories.first.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.CategoryFirst
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.NotesResponse
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.SubCourseId
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoriesFirstViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * toRoute decodes the CategoryFirst route arguments from the SavedStateHandle once, at
     * construction, so courseId and pageTitle stay fixed for this ViewModel's lifetime.
     */
    private val categoryFirst = handle.toRoute<CategoryFirst>()

    private val courseId = categoryFirst.courseId

    private val pageTitle = categoryFirst.pageTitle

    fun getPageTitle(): String {
        return pageTitle
    }

    // course state
    private val _subCourses = MutableStateFlow<List<SubCourseId>?>(null)
    /**
     * Null means no successful sub-course response has set a list yet, which keeps "not loaded"
     * apart from an empty list.
     */
    val subCourses: StateFlow<List<SubCourseId>?> = _subCourses

    // common state
    private val _commonUiState = MutableStateFlow(CommonUiState())
    /**
     * Shared by every fetcher: the sub-course, notes, videos and tests fetchers write isUiLoading
     * and error, and getContentPackageId writes isVerificationLoading.
     */
    val commonUiState = _commonUiState.asStateFlow()

    // note state
    private val _notes = mutableStateOf<List<NotesResponse>?>(null)
    val notes: State<List<NotesResponse>?> = _notes

    private val _testLists = mutableStateOf<List<StudyTestResponse>?>(null)
    val testLists: State<List<StudyTestResponse>?> = _testLists

    private val _videoList = mutableStateOf<List<VideosResponse>?>(null)
    val videoList: State<List<VideosResponse>?> = _videoList

    /**
     * Set to true only by the matching fetcher when its list is non-empty, then read by
     * updateLoading to choose the default tab; autoTrigger resets them to false before a reload.
     */
    var isNotePresent = mutableStateOf(false)
    var isTopicPresent = mutableStateOf(false)
    var isVideoPresent = mutableStateOf(false)
    var isTestPresent = mutableStateOf(false)

    // this will not be more than 4
    var initiallySelected = mutableStateOf<Int?>(null)

    // flag to check all the response has arrived or not
    private var gotResponseFromVideos = true
    /**
     * Together with gotResponseFromVideos these act as a countdown; a flag that starts true is
     * treated as already answered, so only gotResponseFromSubCourses holds the loading state.
     */
    private var gotResponseFromNotes = true
    private var gotResponseFromSubCourses = false
    private var gotResponseFromTests = true

    /**
     * Null until getContentPackageId succeeds; also null when the response list is empty.
     */
    val contentPackageId = mutableStateOf<String?>(null)

    init {
        // Clearing the shared flag before the first load stops the first autoTrigger call from
        // starting a second, duplicate load.
        Trigger.shouldRefreshFirstCategory.value = false
        getAllContent()
    }

    /**
     * Meant to be called repeatedly, for example when the screen resumes. It does nothing unless
     * Trigger.shouldRefreshFirstCategory is true, and lowers the flag first so a later call does
     * not reload again.
     */
    fun autoTrigger() {
        if (Trigger.shouldRefreshFirstCategory.value) {
            Trigger.shouldRefreshFirstCategory.value = false

            isTestPresent.value = false
            isTopicPresent.value = false
            isVideoPresent.value = false
            isNotePresent.value = false

            // Restores the same starting values as the field declarations, so updateLoading again
            // waits for a fresh sub-course response.
            gotResponseFromVideos = true
            gotResponseFromNotes = true
            gotResponseFromSubCourses = false
            gotResponseFromTests = true

            getAllContent()
        }
    }

    private fun getAllContent() {
        viewModelScope.launch(provideIoDispatcher()) {
            // The loading flag is raised before the fetch starts, so the screen shows loading
            // until updateLoading lowers it.
            _commonUiState.update { it.copy(isUiLoading = true) }

            // getSubCourses starts its own coroutine in viewModelScope and returns right away, so
            // the deferred finishes as soon as that launch is made.
            val coursesDeferred = async { getSubCourses(courseId = courseId) }

            // Wait for all to finish
            awaitAll(coursesDeferred)
        }
    }

    private fun updateLoading() {
        // Runs after every response, but acts only on the call that finds all four flags true.
        // Error responses also set their flag, so a failed fetch still ends the loading state.
        if (gotResponseFromSubCourses && gotResponseFromNotes && gotResponseFromVideos && gotResponseFromTests) {
            // Worked case: topics list is empty, videos are non-empty and notes are non-empty; the
            // chain skips 0 and stops at 1. If nothing is present, initiallySelected keeps its
            // earlier value, which is null on the first load.
            _commonUiState.update { it.copy(isUiLoading = false) }
            // so it is possible no data exist into the response
            /**
             * Code an if - elseif - elseif to access whether the data is present into the response or not
             * it goes order wise as written below
             * Topics, Videos, Notes, Tests
             * 0 - topics, 1 - Videos, 2 - Notes, 3 - Tests
             * */
            if (isTopicPresent.value) {
                // topics present so it will be selected by default
                initiallySelected.value = 0
            } else if (isVideoPresent.value) {
                // Videos present so it will be selected by default
                initiallySelected.value = 1
            } else if (isNotePresent.value) {
                // notes are present so it will be selected by default
                initiallySelected.value = 2
            } else if (isTestPresent.value) {
                // test present so it will be selected by default
                initiallySelected.value = 3
            }
        }
    }

    private fun getSubCourses(courseId: String) {
        viewModelScope.launch(provideIoDispatcher()) {

            // Loading emissions are ignored here because the screen-wide isUiLoading was already
            // set in getAllContent.
            repository.getSubCoursesList(courseId = courseId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {
                        // don't do anything here
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(
                                error = it.errorMessage,
                            )
                        }
                        gotResponseFromSubCourses = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // A success whose data is null leaves _subCourses unchanged but still
                        // marks the response as received below.
                        it.data?.data?.let { course ->
                            if (course.isNotEmpty()) {
                                isTopicPresent.value = true
                            }
                            // An empty list is still stored, so the screen can tell "loaded but
                            // empty" apart from null.
                            _subCourses.value = course
                        }
                        gotResponseFromSubCourses = true
                        updateLoading()
                    }
                }
            }
        }

    }

    private fun getNotes(courseId: String) {
        // Unlike getSubCourses, this launch uses viewModelScope's default dispatcher.
        viewModelScope.launch {
            repository.getNotes(courseId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {
                        // don't do anything here
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(
                                error = it.errorMessage,
                            )
                        }
                        gotResponseFromNotes = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // The notes list is stored even when null or empty; only a non-empty list
                        // marks notes as present.
                        it.data?.data?.let { notesResponse ->
                            _notes.value = notesResponse.notes
                            if (!notesResponse.notes.isNullOrEmpty()) {
                                isNotePresent.value = true
                            }
                        }
                        gotResponseFromNotes = true
                        updateLoading()
                    }
                }
            }
        }
    }

    private fun getVideos(courseId: String) {
        viewModelScope.launch {
            repository.getVideos(courseId = courseId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {
                        // nothing goes here
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(
                                error = it.errorMessage,
                            )
                        }
                        gotResponseFromVideos = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // Same pattern as notes: the videos list is stored as given, and
                        // isVideoPresent is set only for a non-empty list.
                        it.data?.data?.let { topics ->
                            _videoList.value = topics.videos
                            if (!topics.videos.isNullOrEmpty()) {
                                isVideoPresent.value = true
                            }
                        }
                        gotResponseFromVideos = true
                        updateLoading()
                    }
                }
            }
        }
    }

    private fun getTests(courseId: String) {
        viewModelScope.launch {
            repository.getTests(courseId = courseId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {
                        // don't do anything for now
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(
                                error = it.errorMessage,
                            )
                        }
                        gotResponseFromTests = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // Tests follow the notes pattern: the list is always stored, and presence
                        // is flagged only when it is non-empty.
                        it.data?.data?.let { topics ->
                            _testLists.value = topics.tests
                            if (!topics.tests.isNullOrEmpty()) {
                                isTestPresent.value = true
                            }
                        }
                        gotResponseFromTests = true
                        updateLoading()
                    }
                }
            }
        }
    }

    /**
     * Uses isVerificationLoading instead of isUiLoading, so this lookup does not interfere with
     * the content-loading gate.
     */
    fun getContentPackageId(id: String, type: String) {
        viewModelScope.launch {
            repository.getContentPackageId(id, type).collect {
                when (it) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { state ->
                            state.copy(isVerificationLoading = false, error = it.errorMessage)
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update { state ->
                            state.copy(isVerificationLoading = true)
                        }
                    }

                    is ResponseStatus.Success -> {
                        // Only the first element's containPackageId is used; getOrNull(0) yields
                        // null for an empty list, and any later entries are ignored.
                        contentPackageId.value = it.data?.data?.getOrNull(0)?.containPackageId
                        _commonUiState.update { state ->
                            state.copy(isVerificationLoading = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Should be called once the UI has shown the error, so the same message is not shown again.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }
}
