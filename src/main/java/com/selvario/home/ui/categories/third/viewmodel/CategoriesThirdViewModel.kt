/*
 * Loads and holds the content lists (topics, notes, videos and tests) for one course, sub-course
 * and subject, and tells the screen which of them to open first. The route arguments supply the
 * three ids, and getAllContent starts four repository collectors, each writing its own Compose
 * state and a received flag. Every collector calls updateLoading after each success or error,
 * which clears the refreshing state and picks the first tab once the topic, note and video
 * responses have come in. autoTrigger repeats this load when the shared Trigger flag is set, and
 * getContentPackageId is a separate lookup with its own loading flag.
 */
package com.selvario.home.ui.categories.third.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.CategoryThird
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.ChapterListResponse
import com.selvario.models.content.NotesResponse
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoriesThirdViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Route arguments are read once at construction, so the ids stay fixed for the life of this
     * ViewModel and are reused by every reload.
     */
    private val route = handle.toRoute<CategoryThird>()
    val courseId = route.courseId
    val subCourseId = route.subCourseId
    val subjectId = route.subjectId
    val pageTitle = route.pageTitle

    /**
     * Each backing list stays null until a success response carrying data arrives, so the screen
     * can tell "not loaded" apart from an empty list.
     */
    private val _subCourses = mutableStateOf<List<ChapterListResponse>?>(null)
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * Holds the package id from the last getContentPackageId success, or null if the lookup
     * returned no items.
     */
    val contentPackageId = mutableStateOf<String?>(null)
    private val _notes = mutableStateOf<List<NotesResponse>?>(null)
    private val _testLists = mutableStateOf<List<StudyTestResponse>?>(null)
    private val _videoList = mutableStateOf<List<VideosResponse>?>(null)

    /**
     * Presence flags only ever go from false to true within one load, and only autoTrigger clears
     * them again.
     */
    var isNotePresent = mutableStateOf(false)
    var isTopicPresent = mutableStateOf(false)
    var isVideoPresent = mutableStateOf(false)
    var isTestPresent = mutableStateOf(false)

    /**
     * Tab index chosen by updateLoading (0 topics, 1 videos, 2 notes, 3 tests); null until a load
     * finds some content.
     */
    var initiallySelected = mutableStateOf<Int?>(null)

    /**
     * Set by each collector on its first success or error, and read by updateLoading to decide
     * when the load counts as finished.
     */
    private var gotResponseFromVideos = false
    private var gotResponseFromNotes = false
    private var gotResponseFromSubCourses = false
    private var gotResponseFromTests = false

    init {
        // Clears the shared refresh request before the first load, so a later autoTrigger call
        // does not load the same content a second time.
        Trigger.shouldRefreshThirdCategory.value = false
        getAllContent()
    }

    /**
     * Read-only views over the private mutable states, so only this class writes the lists.
     */
    val subCourses: State<List<ChapterListResponse>?>
        get() = _subCourses

    val notes: State<List<NotesResponse>?>
        get() = _notes

    val testLists: State<List<StudyTestResponse>?>
        get() = _testLists

    val videoList: State<List<VideosResponse>?>
        get() = _videoList

    fun autoTrigger(){
        // Consumes the shared flag by setting it to false before reloading, so repeated calls
        // reload only once per request. The old lists and initiallySelected are not cleared and
        // stay shown until new responses replace them.
        if (Trigger.shouldRefreshThirdCategory.value) {
            Trigger.shouldRefreshThirdCategory.value = false
            isTestPresent.value = false
            isTopicPresent.value = false
            isVideoPresent.value = false
            isNotePresent.value = false
            gotResponseFromVideos = false
            gotResponseFromNotes = false
            gotResponseFromSubCourses = false
            gotResponseFromTests = false
            getAllContent()
        }
    }

    /**
     * Each get call only launches its own collector in viewModelScope and returns at once.
     * awaitAll therefore finishes without waiting for any response, and the refreshing state is
     * cleared later by updateLoading.
     */
    private fun getAllContent() {
        viewModelScope.launch {
            // Refreshing is switched on before any request starts, so the screen shows loading
            // from the very start of the load.
            _commonUiState.update{
                it.copy(isRefreshing = true)
            }
            val subCoursesDeferred = async {
                getSubCourses(
                    courseId = courseId,
                    subCourseId = subCourseId,
                    subjectId = subjectId
                )
            }
            val notesDeferred = async {
                getNotes(
                    courseId = courseId,
                    subCourseId = subCourseId,
                    subjectId = subjectId
                )
            }

            val videosDeferred = async {
                getVideos(
                    courseId = courseId,
                    subCourseId = subCourseId,
                    subjectId = subjectId
                )
            }

            val testsDeferred = async {
                getTests(
                    courseId = courseId,
                    subCourseId = subCourseId,
                    subjectId = subjectId
                )
            }

            awaitAll(
                subCoursesDeferred,
                notesDeferred,
                videosDeferred,
                testsDeferred
            )
        }
    }

    /**
     * Runs after every response but acts only once topics, notes and videos have all reported,
     * either success or error. It can run again when later responses arrive and recompute the tab
     * each time.
     */
    private fun updateLoading() {
        if (gotResponseFromSubCourses && gotResponseFromNotes && gotResponseFromVideos) {
            _commonUiState.update {
                it.copy(isRefreshing = false)
            }
            when {
                // Priority order: topics, then videos, then notes, then tests. For example, with
                // no topics but a non-empty video list, the index is 1. If nothing is present, no
                // branch matches and the previous value is kept.
                isTopicPresent.value -> {
                    initiallySelected.value = 0
                }

                isVideoPresent.value -> {
                    initiallySelected.value = 1

                }

                isNotePresent.value -> {
                    initiallySelected.value = 2
                }

                isTestPresent.value -> {
                    initiallySelected.value = 3
                }
            }
        }

    }

    /**
     * Collects the chapter list for the given ids. Loading emissions are ignored, because
     * refreshing was already set in getAllContent.
     */
    private fun getSubCourses(
        courseId: String,
        subCourseId: String,
        subjectId: String,
    ) {
        viewModelScope.launch {
            repository.getChapterList(
                courseId = courseId,
                subCourseId = subCourseId,
                subjectId = subjectId,
            ).collect { status ->
                when (status) {
                    is ResponseStatus.Error -> {
                        // An error still counts as a response, so the load can finish and the
                        // error message can be shown instead of an endless spinner.
                        _commonUiState.update {
                            it.copy(error = status.errorMessage)
                        }
                        gotResponseFromSubCourses = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        // If the success carries no data or no topic list, the old list is kept,
                        // but the response is still marked as received below.
                        status.data?.data?.topic?.let { response ->
                            if (response.isNotEmpty()) {
                                isTopicPresent.value = true
                            }

                            // The list is stored even when empty, while isTopicPresent is set only
                            // for a non-empty one.
                            _subCourses.value = response

                        }
                        gotResponseFromSubCourses = true
                        updateLoading()
                    }
                }
            }
        }
    }

    /**
     * Notes collector. It follows the same error and success pattern as the topic one, reading the
     * notes field of the payload.
     */
    private fun getNotes(
        courseId: String,
        subCourseId: String,
        subjectId: String,
    ) {
        viewModelScope.launch {
            repository.getNotes(
                courseId = courseId,
                subCourseId = subCourseId,
                subjectId = subjectId,
            ).collect { status ->
                when (status) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(error = status.errorMessage)
                        }
                        gotResponseFromNotes = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        // response.notes may be null and is stored as it is. The presence flag
                        // turns on only for a non-null, non-empty list.
                        status.data?.data?.let { response ->
                            _notes.value = response.notes
                            if (response.notes?.isNotEmpty() == true) {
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

    /**
     * Video collector. It writes _videoList and isVideoPresent and marks the video response as
     * received.
     */
    private fun getVideos(
        courseId: String,
        subCourseId: String,
        subjectId: String,
    ) {
        viewModelScope.launch {
            repository.getVideos(
                courseId = courseId,
                subCourseId = subCourseId,
                subjectId = subjectId,
            ).collect { status ->
                when (status) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(error = status.errorMessage)
                        }
                        gotResponseFromVideos = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        status.data?.data?.let { response ->
                            _videoList.value = response.videos
                            if (response.videos?.isNotEmpty() == true) {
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

    /**
     * Test collector. It fills _testLists and isTestPresent, and its result feeds the last branch
     * of the tab choice.
     */
    private fun getTests(
        courseId: String,
        subCourseId: String,
        subjectId: String,
    ) {


        viewModelScope.launch {
            repository.getTests(
                courseId = courseId,
                subCourseId = subCourseId,
                subjectId = subjectId,
            ).collect { status ->
                when (status) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(error = status.errorMessage)
                        }
                        gotResponseFromTests = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        status.data?.data?.let { response ->
                            _testLists.value = response.tests
                            if (response.tests?.isNotEmpty() == true) {
                                isTestPresent.value = true
                            }
                        }

                        // updateLoading checks only the topic, note and video flags, so a test
                        // response on its own does not end refreshing. When it arrives after those
                        // three, it can still move the tab choice to 3.
                        gotResponseFromTests = true
                        updateLoading()
                    }
                }
            }
        }
    }


    /**
     * Looks up a content package for an item id and type. It uses isVerificationLoading, so it
     * does not touch the main refreshing state.
     */
    fun getContentPackageId(
        id: String,
        type: String
    ) {
        viewModelScope.launch {
            repository.getContentPackageId(
                id = id,
                type = type
            ).collect { status ->
                when (status) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(isVerificationLoading = false, error = status.errorMessage)
                        }
                    }


                    is ResponseStatus.Loading -> {
                        // Unlike the content collectors, this lookup shows Loading emissions
                        // directly through the verification flag.
                        _commonUiState.update {
                            it.copy(isVerificationLoading = true)
                        }
                    }


                    is ResponseStatus.Success -> {
                        // Only the first returned item is used. An empty or missing list sets the
                        // id to null, and the verification flag is then cleared.
                        contentPackageId.value = status.data?.data?.firstOrNull()?.containPackageId
                        _commonUiState.update {
                            it.copy(isVerificationLoading = false)
                        }
                    }
                }
            }
        }

    }

    /**
     * Lets the screen dismiss a shown error. Later responses can set a new error again.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }
}
