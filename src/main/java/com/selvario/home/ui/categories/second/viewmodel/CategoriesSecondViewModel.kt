/*
 * Loads four kinds of content for one course and sub-course, namely subjects, notes, videos and
 * tests, and exposes each list as Compose state. getAllContent starts four repository flows side
 * by side. Each collector stores its list and sets a presence flag when the list is non-empty. It
 * then marks its own response flag and calls updateLoading, which clears loading and picks a
 * default section only after all four flags are set. autoTrigger reruns the load when the shared
 * Trigger flag is raised, and getContentPackageId is a separate lookup that drives
 * isVerificationLoading.
 */
package com.selvario.home.ui.categories.second.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.CategorySecond
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.NotesResponse
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoriesSecondViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * The route arguments are read once from the SavedStateHandle, so courseId, subCourseId and
     * pageTitle stay fixed for the life of this ViewModel and every reload uses the same ids.
     */
    private val categorySecond: CategorySecond = handle.toRoute<CategorySecond>()
    val courseId = categorySecond.courseId
    val subCourseId = categorySecond.subCourseId
    val pageTitle = categorySecond.pageTitle

    private val _subCourses = mutableStateOf<List<SuggestedSubject>?>(null)
    private val _commonUiState: MutableStateFlow<CommonUiState> =
        MutableStateFlow(CommonUiState())

    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _notes: MutableState<List<NotesResponse>?> = mutableStateOf(null)
    private val _testLists: MutableState<List<StudyTestResponse>?> = mutableStateOf(null)
    private val _videoList: MutableState<List<VideosResponse>?> = mutableStateOf(null)
    /**
     * The presence flags only turn true on a non-empty list, and they go back to false only in
     * autoTrigger.
     */
    var isNotePresent = mutableStateOf(false)
    var isTopicPresent = mutableStateOf(false)
    var isVideoPresent = mutableStateOf(false)
    var isTestPresent = mutableStateOf(false)

    /**
     * This holds a section index from 0 to 3, or null until some section is found to have content.
     */
    var initiallySelected: MutableState<Int?> = mutableStateOf(null)

    /**
     * These record whether each request has answered with either success or error, and
     * updateLoading waits for all four.
     */
    private var gotResponseFromVideos = false
    private var gotResponseFromNotes = false
    private var gotResponseFromSubCourses = false
    private var gotResponseFromTests = false

    init {
        // The shared refresh flag is cleared because init already loads, so a leftover request
        // does not start a second load on the first autoTrigger call.
        Trigger.shouldRefreshSecondCategory.value = false
        getAllContent()
    }

    val contentPackageId = mutableStateOf<String?>(null)

    val subCourses: State<List<SuggestedSubject>?>
        get() = _subCourses
    val notes: State<List<NotesResponse>?> get() = _notes
    val testLists: State<List<StudyTestResponse>?> get() = _testLists
    val videoList: State<List<VideosResponse>?> get() = _videoList

    /**
     * This does nothing unless Trigger.shouldRefreshSecondCategory is true, and it lowers the flag
     * first so one request causes one reload.
     */
    fun autoTrigger() {
        if (Trigger.shouldRefreshSecondCategory.value) {
            Trigger.shouldRefreshSecondCategory.value = false
            // reset presence and response flags before reloading
            isTestPresent.value = false
            isTopicPresent.value = false
            isVideoPresent.value = false
            isNotePresent.value = false

            // If these stayed true from the last load, updateLoading would clear loading on the
            // first new answer; the lists themselves are not cleared and keep old values until a
            // new success replaces them.
            gotResponseFromVideos = false
            gotResponseFromNotes = false
            gotResponseFromSubCourses = false
            gotResponseFromTests = false

            getAllContent()
        }
    }

    private fun getAllContent() {
        viewModelScope.launch {
            // Loading is raised before any request starts, so the later check in updateLoading is
            // what lowers it.
            _commonUiState.update { it.copy(isUiLoading = true) }
            val courses = async { getSubCourses(courseId, subCourseId) }
            val notes = async { getNotes(courseId, subCourseId) }
            val videos = async { getVideos(courseId, subCourseId) }
            val tests = async { getTests(courseId, subCourseId) }
            // Each helper launches its own coroutine in viewModelScope and returns, so the end of
            // loading is found through the response flags in updateLoading rather than through
            // awaitAll.
            awaitAll(courses, notes, videos, tests)
        }
    }

    /**
     * This runs after every answer but acts only once all four have arrived. Example: no topics,
     * no videos, some notes and some tests gives index 2, since the checks run in order topics,
     * videos, notes, tests. If no section has content, initiallySelected keeps its earlier value.
     */
    private fun updateLoading() {
        if (gotResponseFromSubCourses && gotResponseFromNotes && gotResponseFromVideos && gotResponseFromTests) {
            _commonUiState.update { it.copy(isUiLoading = false) }
            // select the first section that has content
            if (isTopicPresent.value) {
                initiallySelected.value = 0
            } else if (isVideoPresent.value) {
                initiallySelected.value = 1
            } else if (isNotePresent.value) {
                initiallySelected.value = 2
            } else if (isTestPresent.value) {
                initiallySelected.value = 3
            }
        }
    }


    /**
     * Loading emissions are ignored here, because the screen-wide flag is already set in
     * getAllContent.
     */
    private fun getSubCourses(courseId: String, subCourseId: String) {
        viewModelScope.launch {
            repository.getSubjectList(courseId, subCourseId).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        // All four requests write to the same error field, so when several fail,
                        // the last one to fail is the one left showing.
                        _commonUiState.update { it.copy(error = response.errorMessage) }
                        // An error still counts as an answer, so one failed request cannot leave
                        // the screen loading forever.
                        gotResponseFromSubCourses = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // A null subject list leaves the previous _subCourses in place, while an
                        // empty list is stored without marking topics present.
                        response.data?.data?.subject?.let {
                            if (it.isNotEmpty()) isTopicPresent.value = true
                            _subCourses.value = it
                        }
                        gotResponseFromSubCourses = true
                        updateLoading()
                    }
                }
            }
        }
    }

    /**
     * This follows the same pattern as getSubCourses, except that it stores it.notes even when it
     * is null.
     */
    private fun getNotes(courseId: String, subCourseId: String) {
        viewModelScope.launch {
            repository.getNotes(courseId, subCourseId).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { it.copy(error = response.errorMessage) }
                        gotResponseFromNotes = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        response.data?.data?.let {
                            _notes.value = it.notes
                            if (it.notes?.isNotEmpty() == true) isNotePresent.value = true
                        }
                        gotResponseFromNotes = true
                        updateLoading()
                    }

                }

            }
        }
    }

    /**
     * This follows the same pattern for videos; a null videos field stores null and leaves
     * isVideoPresent unchanged.
     */
    private fun getVideos(courseId: String, subCourseId: String) {
        viewModelScope.launch {
            repository.getVideos(courseId, subCourseId).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { it.copy(error = response.errorMessage) }
                        gotResponseFromVideos = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        response.data?.data?.let {
                            _videoList.value = it.videos
                            if (it.videos?.isNotEmpty() == true) isVideoPresent.value = true
                        }
                        gotResponseFromVideos = true
                        updateLoading()
                    }
                }
            }
        }
    }

    /**
     * This follows the same pattern for tests and drives isTestPresent, the last choice in
     * updateLoading.
     */
    private fun getTests(courseId: String, subCourseId: String) {
        viewModelScope.launch {
            repository.getTests(courseId, subCourseId).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { it.copy(error = response.errorMessage) }
                        gotResponseFromTests = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        response.data?.data?.let {
                            _testLists.value = it.tests
                            if (it.tests?.isNotEmpty() == true) isTestPresent.value = true
                        }
                        gotResponseFromTests = true
                        updateLoading()
                    }

                }
            }
        }
    }

    /**
     * This is a lookup separate from the page load, and it uses isVerificationLoading instead of
     * isUiLoading, so it does not affect the section loading flags.
     */
    fun getContentPackageId(id: String, type: String) {
        viewModelScope.launch {
            repository.getContentPackageId(id, type).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { it.copy(isVerificationLoading = false, error = response.errorMessage) }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update { it.copy(isVerificationLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        // Only the first entry is used, so an empty list or null data sets
                        // contentPackageId to null.
                        contentPackageId.value = response.data?.data?.getOrNull(0)?.containPackageId
                        _commonUiState.update { it.copy(isVerificationLoading = false) }
                    }
                }
            }

        }
    }

    /**
     * Only the error is reset, and both loading flags keep their values.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
