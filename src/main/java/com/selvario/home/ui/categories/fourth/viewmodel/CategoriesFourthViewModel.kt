/*
 * Loads the notes, videos and tests for one topic, with IDs taken from the navigation route, and
 * exposes them to Compose as state. getAllContent starts one collector per content type. Each
 * collector stores its list and sets its presence flag and its gotResponseFrom flag. It then calls
 * updateLoading, which clears isUiLoading and picks the initially selected tab once every flag is
 * set. autoTrigger repeats this whole cycle when the shared Trigger asks for a refresh.
 * getContentPackageId is a separate lookup that reports progress through isVerificationLoading
 * instead of isUiLoading.
 */
package com.selvario.home.ui.categories.fourth.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.CategoryFourth
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.NotesResponse
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.SubCourseId
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoriesFourthViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The route is decoded from the SavedStateHandle navigation arguments as CategoryFourth, and
     * its IDs are passed unchanged to every repository call.
     */
    private val route = handle.toRoute<CategoryFourth>()
    private val courseId = route.courseId
    val subCourseId = route.subCourseId
    val subjectId = route.subjectId
    val topicId = route.topicId
    val pageTitle = route.pageTitle


    /**
     * This state is private and is never written in this class, so it stays null here.
     */
    private val _subCourses = mutableStateOf<List<SubCourseId>?>(null)
    val subCourses: State<List<SubCourseId>?> get() = _subCourses


    /**
     * isUiLoading, isVerificationLoading and error are shared by every fetch. Each update copies
     * the current value, so a change to one field keeps the fields set by the other fetches.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * Null means no successful response has arrived yet. A Success whose payload is null leaves
     * the previous value in place.
     */
    private val _notes = mutableStateOf<List<NotesResponse>?>(null)
    val notes: State<List<NotesResponse>?> get() = _notes

    private val _testLists = mutableStateOf<List<StudyTestResponse>?>(null)
    val testLists: State<List<StudyTestResponse>?> get() = _testLists


    private val _videoList = mutableStateOf<List<VideosResponse>?>(null)
    val videoList: State<List<VideosResponse>?> get() = _videoList

    /**
     * Each presence flag is set to true only when its list is non-empty, and it is reset only in
     * autoTrigger. updateLoading reads these flags to choose the initial tab.
     */
    var isNotePresent = mutableStateOf(false)
    var isTopicPresent = mutableStateOf(false)
    var isVideoPresent = mutableStateOf(false)
    var isTestPresent = mutableStateOf(false)

    // mutable integer
    var initiallySelected = mutableStateOf<Int?>(null)


    // Initial Request Identifier
    private var gotResponseFromSubCourses = true
    /**
     * gotResponseFromSubCourses starts true and never changes here, so the readiness check in
     * updateLoading effectively waits on these three flags.
     */
    private var gotResponseFromTests = false
    private var gotResponseFromVideos = false
    private var gotResponseFromNotes = false


    init {
        // The shared trigger is cleared before the first load, so a later autoTrigger call does
        // not refetch what init is already loading.
        Trigger.shouldRefreshFourthCategory.value = false
        getAllContent()

    }

    /**
     * This only refetches when something else has set the shared trigger. The response flags are
     * reset so updateLoading waits for all three new answers. The lists themselves are not
     * cleared, so the old data stays visible until each one is replaced.
     */
    fun autoTrigger(){
        if (Trigger.shouldRefreshFourthCategory.value) {
            Trigger.shouldRefreshFourthCategory.value = false
            // reset presence flags and pending responses
            isTestPresent.value = false
            isTopicPresent.value = false
            isVideoPresent.value = false
            isNotePresent.value = false
            gotResponseFromVideos = false
            gotResponseFromNotes = false
            gotResponseFromTests = false


            getAllContent()
        }
    }


        private fun getAllContent() {

        // isUiLoading is set here but cleared only by updateLoading. Each get function launches
        // its own collector in viewModelScope, so its completion is tracked through the
        // gotResponseFrom flags.
        viewModelScope.launch {
            _commonUiState.update {
                it.copy(isUiLoading = true)
            }
            // fetch notes, videos and tests in parallel

            val notesDeferred = async { getNotes(courseId, subCourseId, subjectId = subjectId, topicId = topicId) }
            val videosDeferred = async { getVideos(courseId, subCourseId, subjectId = subjectId, topicId = topicId) }
            val testsDeferred = async { getTests(courseId, subCourseId, subjectId = subjectId, topicId = topicId) }
            awaitAll(notesDeferred, videosDeferred, testsDeferred)




        }


    }



    /**
     * Loading emissions are ignored because progress is tracked by isUiLoading. Both Error and
     * Success mark notes as answered, so a failed request still lets the loading state finish.
     */
    private fun getNotes(courseId: String,subCourseId: String,subjectId: String,topicId: String) {
        viewModelScope.launch {
            repository.getNotes(
                courseId,subCourseId,subjectId, topicId
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // Notes, videos and tests all write the same error field, so when several
                        // fail, the last error written is the one shown.
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        gotResponseFromNotes = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        // For example, a Success with an empty notes list sets _notes to that
                        // empty list, and isNotePresent stays false.
                        response.data?.data?.let {
                            _notes.value = it.notes
                            if (it.notes?.isNotEmpty() == true) {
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
     * This follows the same pattern as getNotes, but for videos: it marks videos as answered on
     * Error or Success and then calls updateLoading.
     */
    private fun getVideos(courseId: String,subCourseId: String,subjectId: String,topicId: String) {
        viewModelScope.launch {
            repository.getVideos(
                courseId,subCourseId,subjectId, topicId
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        gotResponseFromVideos = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        response.data?.data?.let {
                            _videoList.value = it.videos
                            // A null or empty video list leaves isVideoPresent false, so the video
                            // tab is not chosen as the initial one.
                            if(it.videos?.isNotEmpty() == true){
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
     * This follows the same pattern as getNotes, but for tests, and sets gotResponseFromTests on
     * Error or Success.
     */
    private fun getTests(courseId: String,subCourseId: String,subjectId: String,topicId: String) {
        viewModelScope.launch {
            repository.getTests(
                courseId,subCourseId,subjectId, topicId
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        gotResponseFromTests = true
                        updateLoading()
                    }

                    is ResponseStatus.Loading -> {}

                    is ResponseStatus.Success -> {
                        response.data?.data?.let {
                            _testLists.value = it.tests
                            if(it.tests?.isNotEmpty() == true){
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
     * This stays null until a lookup succeeds. It takes containPackageId from the first element
     * only, so an empty or null list results in null.
     */
    val contentPackageId = mutableStateOf<String?>(null)
    fun getContentPackageId(id:String,type:String){
        viewModelScope.launch {
            repository.getContentPackageId(
                id, type
            ).collect { response->
                when(response){
                    is ResponseStatus.Error -> {
                        // An error ends verification loading and reports its message. isUiLoading
                        // and the content lists are left as they are.
                        _commonUiState.update {
                            it.copy(
                                isVerificationLoading = false,
                                error = response.errorMessage
                            )
                        }
                    }
                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(isVerificationLoading = true)
                        }
                    }
                    is ResponseStatus.Success -> {
                        contentPackageId.value = response.data?.data?.getOrNull(0)?.containPackageId
                        _commonUiState.update {
                            it.copy(isVerificationLoading = false)
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs after every single response but acts only on the last of the group. The first present
     * type in the order topic, video, note, test decides the tab. For example, with no topic or
     * video but non-empty notes, initiallySelected becomes 2. If nothing is present, it keeps its
     * previous value, which is null on the first load.
     */
    private fun updateLoading() {
        if (gotResponseFromSubCourses && gotResponseFromNotes && gotResponseFromVideos && gotResponseFromTests) {
            _commonUiState.update {
                it.copy(isUiLoading = false)
            }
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
     * Intended to be called once the UI has shown the error, so the same message is not shown
     * again.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }

}
