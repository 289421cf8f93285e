/*
 * Backs a dashboard screen: it loads home content and a notice board through repositories, mirrors
 * live tests, meetings and notices pushed from a socket flow, holds the profile form and submits
 * it, and opens Zoom meetings. hitMainThings clears two completion flags and launches getHome and
 * getNoticeBoard; each request sets its flag on Error or Success and calls updateLoading, which
 * clears the loading and refreshing flags only once both are set. The live lists are written both
 * by the socket collector in init and by getHome, so whichever writes last wins. To open a
 * meeting, generateMeetingSignature stores the meeting data in currentLiveGoData and then emits
 * OpenZoom on zoomResponseEvent. Errors from any request land in commonUiState.error and stay
 * there until clearError or the next error replaces them.
 */
package com.selvario.home.dashboard.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norderio.network.connectivitymonitor.ConnectivityMonitor
import norderio.network.connectivitymonitor.ConnectivityStatus
import norderio.videoplayer.model.Platform
import norderio.videoplayer.util.isDesktop
import norderio.videoplayer.util.isPlatform
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.constant.PrefAction
import com.selvario.home.dashboard.event.OpenZoomEvent
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.CourseId
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.CategoryPackageGroup
import com.selvario.models.home.Course
import com.selvario.models.home.HomeResponseWrapper
import com.selvario.models.home.NoticeList
import com.selvario.models.home.SubCourseId
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.TopReviews
import com.selvario.models.home.UserProfileUpdateRequest
import com.selvario.models.home.VideosResponse
import com.selvario.models.zoom.ZoomListResponse
import com.selvario.models.zoom.ZoomSignatureResponse
import com.selvario.status.di.provideIoDispatcher
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Local storage supplies cached profile values, HomeRepository serves home, notices, meetings,
 * signatures and profile updates, ContentRepository serves the course list, HomeZoomLiveRepository
 * supplies socket data and PrefAction performs sign-out.
 */
class DashboardViewModel(
    private val localStorage: SLocalStoreRepository,
    private val repository: HomeRepository,
    private val contentRepository: ContentRepository,
    private val homeZoomLiveRepository: HomeZoomLiveRepository,
    private val prefAction: PrefAction,
) : ViewModel() {
    private val HARDCODED_COURSE_ID = "678bfa9233b1b844e606ad38"

    /**
     * A val initializer runs once, so this holds whatever getDataSync returns at construction;
     * later changes in storage are not reflected here.
     */
    val courseId = localStorage.getDataSync("courseId")

    private val _subCourses = MutableStateFlow<List<SubCourseId>>(emptyList())
    val subCourses: StateFlow<List<SubCourseId>> = _subCourses

    /**
     * Eagerly keeps the upstream collected for the whole life of viewModelScope; the value is null
     * until storage first emits.
     */
    val fullName = localStorage.getData("name")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Set from each successful home response and cleared by a successful submitData, so a later
     * home refresh can show the dialog again.
     */
    val shouldShowDialog = mutableStateOf(false)

    private val _rollNumber = MutableStateFlow("")

    private val _university = MutableStateFlow("")
    private val _college = MutableStateFlow("")
    /**
     * Starts as "Bachelor's" so the form has a selection before the user picks one.
     */
    private val _educationLevel = MutableStateFlow("Bachelor's")
    private val _passedYear = MutableStateFlow("")
    private val _isOption1Checked = MutableStateFlow(false)
    private val _isOption2Checked = MutableStateFlow(false)
    private val _isOption3Checked = MutableStateFlow(false)

    val university: StateFlow<String> = _university.asStateFlow()
    val college: StateFlow<String> = _college.asStateFlow()
    val educationLevel: StateFlow<String> = _educationLevel.asStateFlow()
    val passedYear: StateFlow<String> = _passedYear.asStateFlow()
    val isOption1Checked: StateFlow<Boolean> = _isOption1Checked.asStateFlow()
    val isOption2Checked: StateFlow<Boolean> = _isOption2Checked.asStateFlow()
    val isOption3Checked: StateFlow<Boolean> = _isOption3Checked.asStateFlow()

    // Dropdown options
    val universityOptions = listOf(
        "Tribhuwan University",
        "Purbanchal University",
        "Kathmandu University",
        "Nepal Open University, Lalitpur",
        "Mid-West University, Surkhet",
        "Other"
    )

    val collegeOptions = listOf(
        "Nepal Law Campus, Kathmandu",
        "Kathmandu School of Law, Bhaktapur",
        "National Law College, Lalitpur",
        "Prithvi Narayan Campus, Pokhara",
        "Mahendra Multiple Campus, Dharan",
        "Shree Mahendra Bindeshwari Multiple Campus, Rajbiraj",
        "Mahendra Ratna Multiple Campus, llam",
        "Mahendra Multiple Campus, Nepalgunj",
        "PU. College of Law, Biratnagar",
        "Bright Vision College, Biratnagar",
        "Butwal Multiple Campus, Butwal",
        "Janta Law Campus, Biratnagar",
        "Harikhetan Multiple Campus, Birgunj",
        "Chakrabarti HaBi Education Academy, Kathmandu",
        "Nepal Open University, Lalitpur",
        "Mid-West University, Surkhet, Graduate School of Law",
        "other"
    )

    /**
     * The first entry is the sentinel that onPassedYearChanged and submitData compare against by
     * exact string, followed by 2082 down to 2060 inclusive: 23 years, 24 entries in all.
     */
    val passedYearOptions = listOf("Not completed yet") +
            (2082 downTo 2060).map { it.toString() }

    fun onUniversityChanged(value: String) {
        _university.value = value
    }

    fun onCollegeChanged(value: String) {
        _college.value = value
    }

    fun onEducationLevelChanged(value: String) {
        _educationLevel.value = value
    }

    fun onOption1Changed(isChecked: Boolean) {
        _isOption1Checked.value = isChecked
    }

    fun onOption2Changed(isChecked: Boolean) {
        _isOption2Checked.value = isChecked
    }

    fun onOption3Changed(isChecked: Boolean) {
        _isOption3Checked.value = isChecked
    }

    val rollNumber: StateFlow<String> = _rollNumber.asStateFlow()

    fun onRollNumberChanged(value: String) {
        _rollNumber.value = value
    }

    /**
     * Choosing the sentinel empties the roll number, so a value typed earlier cannot leak into a
     * later submit; choosing any other year leaves the roll number as it is.
     */
    fun onPassedYearChanged(value: String) {
        _passedYear.value = value
        if (value == "Not completed yet") {
            _rollNumber.value = ""
        }
    }

    // get profile picture, email and studentId from local storage
    val profilePicture = localStorage.getData("imageUri")
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )
    /**
     * email and studentId use Eagerly like fullName, so their values are already loaded when the
     * screen first reads them.
     */
    val email = localStorage.getData("email")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val studentId = localStorage.getData("studentId")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    /**
     * Starts as null and stays collected for the life of the view model; the init collector turns
     * a null value into empty lists.
     */
    val zoomListFromSocket = homeZoomLiveRepository.getZoomDataFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    /**
     * Some results are Compose State and others StateFlow; the screen has to read each in the
     * matching way.
     */
    private val _suggestedSubjects = mutableStateOf<List<SuggestedSubject>?>(null)

    private val _currentLiveGoData = MutableStateFlow<ZoomSignatureResponse?>(null)
    val currentLiveGoData: StateFlow<ZoomSignatureResponse?> = _currentLiveGoData.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is lost, and a
     * late collector never sees an earlier OpenZoom. Null serves as the reset value emitted by
     * clearZoomResponseEvent.
     */
    private val _zoomResponseEvent = MutableSharedFlow<OpenZoomEvent?>()
    val zoomResponseEvent: SharedFlow<OpenZoomEvent?> = _zoomResponseEvent.asSharedFlow()

    /**
     * Holds only the first meeting from getZoomMeeting; the default instance is shown until that
     * call succeeds.
     */
    private val _zoomMeeting = MutableStateFlow(ZoomListResponse())
    val zoomMeetingResult: StateFlow<ZoomListResponse> = _zoomMeeting.asStateFlow()

    private val _zoomMeetings = MutableStateFlow<List<ZoomListResponse>>(emptyList())
    val zoomMeetingsResult: StateFlow<List<ZoomListResponse>> = _zoomMeetings.asStateFlow()

    private val _liveNotices = MutableStateFlow<List<NoticeList>>(emptyList())
    val liveNotices: StateFlow<List<NoticeList>> = _liveNotices.asStateFlow()

    private val _liveTests = MutableStateFlow<List<StudyTestResponse>>(emptyList())
    val liveTestsResult: StateFlow<List<StudyTestResponse>> = _liveTests.asStateFlow()

    private val _suggestedCaseLawResponse =
        mutableStateOf<List<CaseLawResponse>?>(null)
    private val _suggestedVideos = MutableStateFlow<List<VideosResponse>?>(null)
    private val _topReviews = mutableStateOf<List<TopReviews>?>(null)
    /**
     * Written by both getHome and fetchCourses, so the later response replaces the earlier one.
     */
    private val _courses = MutableStateFlow<List<CourseId>?>(null)
    val courses: StateFlow<List<CourseId>?> = _courses

    private val _categoryPackages = MutableStateFlow<List<CategoryPackageGroup>>(emptyList())
    val categoryPackages: StateFlow<List<CategoryPackageGroup>> = _categoryPackages.asStateFlow()

    private val _courseResponse = mutableStateOf<Course?>(null)
    private val _noticeBoardResponse = MutableStateFlow<List<NoticeList>?>(null)

    /**
     * These getters return the same mutable objects, typed as read-only so only this class can
     * write them.
     */
    val suggestedSubjects: State<List<SuggestedSubject>?> get() = _suggestedSubjects
    val suggestedVideos: StateFlow<List<VideosResponse>?> get() = _suggestedVideos
    val suggestedCaseLawResponse: State<List<CaseLawResponse>?> get() = _suggestedCaseLawResponse
    val topReviews: State<List<TopReviews>?> get() = _topReviews
    val courseResponse: State<Course?> get() = _courseResponse
    val noticeBoardResponse: StateFlow<List<NoticeList>?> get() = _noticeBoardResponse
    private val _homeResponse: MutableState<HomeResponseWrapper?> = mutableStateOf(null)
    val homeResponse: State<HomeResponseWrapper?> get() = _homeResponse


    /**
     * A single state object carries the screen loading, refreshing, Zoom-loading and error fields;
     * every writer uses update with copy, so concurrent writers from several coroutines do not
     * overwrite each other's fields.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * The monitor comes from a shared instance, and its status flow is passed through unchanged.
     */
    val connectivityMonitor = ConnectivityMonitor.instance
    val connectivityStatus: StateFlow<ConnectivityStatus?> = connectivityMonitor.status

    init {
        // Loading is switched on before the first fetch so the screen shows a spinner until
        // updateLoading sees both completion flags.
        _commonUiState.update { it.copy(isUiLoading = true)}
        // Mirror live tests, meetings and notices pushed over the socket
        viewModelScope.launch(provideIoDispatcher()) {
            // A StateFlow hands its current value to a new collector at once, so the initial null
            // clears all three live lists as soon as this starts; any later socket value replaces
            // whatever getHome wrote.
            zoomListFromSocket.collect { socketData ->
                _liveTests.value = socketData?.liveTests ?: emptyList()
                _zoomMeetings.value = socketData?.data ?: emptyList()
                _liveNotices.value = socketData?.liveNotices ?: emptyList()
            }
        }
        // Runs after the collector is launched; both coroutines then proceed on the IO dispatcher
        // in no fixed order.
        hitMainThings()
    }

    /**
     * Sets isRefreshing rather than isUiLoading, so a pull-to-refresh indicator is shown instead
     * of the full loader; updateLoading clears both.
     */
    fun hitOnRefresh() {
        _commonUiState.update {
            it.copy(
                isRefreshing = true
            )
        }
        hitMainThings()
    }

    /**
     * The trigger is reset before fetching, so a second call made while the first fetch is still
     * running finds it false and does not start another round.
     */
    fun autoTrigger() {
        if (Trigger.shouldRefreshHome.value) {
            Trigger.shouldRefreshHome.value = false // Reset the trigger
            _commonUiState.update {
                it.copy(
                    isUiLoading = true
                )
            }
            hitMainThings()
        }
    }

    /**
     * The flags must be reset before the requests start; a true left over from the previous round
     * would let the first request to finish clear the loader on its own.
     */
    fun hitMainThings() {
        gotResponseFromNoticeBoard = false
        gotResponseFromHome = false
        getHome()
        getNoticeBoard()
    }

    /**
     * Only the home and notice-board flags are read by updateLoading; the courses and zoom flags
     * are written but do not decide when loading ends.
     */
    private var gotResponseFromHome = false
    private var gotResponseFromNoticeBoard = false
    private var gotResponseFromCourses = false
    private var gotResponseFromZoom = false
    /**
     * Example: home succeeds first, giving (true, false), and nothing changes; the notice board
     * then fails, giving (true, true), and both loading flags are cleared. An error counts as
     * finished just like a success.
     */
    private fun updateLoading() {
        if (gotResponseFromHome &&
            gotResponseFromNoticeBoard
        ) {
            _commonUiState.update {
                it.copy(
                    isUiLoading = false,
                    isRefreshing = false
                )
            }
        }
    }

    fun getHome() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Every emission of the flow is handled; Loading is ignored because the caller has
            // already set the loading state.
            repository.home(1, 10, "desc", 1, 10, "desc").collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        // Only the error text is set; content from an earlier success stays on
                        // screen.
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        // Marking the request finished on error keeps the loader from spinning
                        // forever when the home call fails.
                        gotResponseFromHome = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // Update UI with success data
                        response.data?.data?.suggestedSubjects?.let { subjects ->
                            _suggestedSubjects.value = subjects
                        }
                        // Each of these let blocks writes only when the field is present, so a
                        // response that omits a field keeps the previous list.
                        response.data?.data?.suggestedVideos?.let { videos ->
                            _suggestedVideos.value = videos
                        }
                        response.data?.data?.suggestedLaws?.let { laws ->
                            _suggestedCaseLawResponse.value = laws
                        }
                        response.data?.data?.reviews?.let { reviews ->
                            _topReviews.value = reviews
                        }
                        response.data?.data?.courses?.let { courses ->
                            _courses.value = courses
                        }
                        response.data?.data?.categoryPackages?.let { packages ->
                            _categoryPackages.value = packages
                        }
                        // Unlike the fields above, the live lists are always replaced: a missing
                        // list and an empty list both give emptyList, clearing what the socket
                        // wrote.
                        _liveTests.value = response.data?.data?.liveTests?.takeIf { it.isNotEmpty() }
                            ?: emptyList()
                        _liveNotices.value =
                            response.data?.data?.liveNotices?.takeIf { it.isNotEmpty() }
                                ?: emptyList()
                        _zoomMeetings.value = response.data?.data?.meetings?.takeIf { it.isNotEmpty() }
                            ?: emptyList()

                        // A missing flag counts as false, which hides the dialog.
                        shouldShowDialog.value = response.data?.data?.shouldShowDialog ?: false

                        // The flag is set after all state is written, so the loader clears only
                        // when the data is already in place.
                        gotResponseFromHome = true
                        updateLoading()
                    }


                }
            }
        }
    }

    /**
     * Stores data.course from the course list into courses, the same flow getHome fills from its
     * courses field.
     */
    private fun fetchCourses() {
        viewModelScope.launch(provideIoDispatcher()) {
            contentRepository.getCoursesList().collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        gotResponseFromCourses = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // updateLoading runs before the courses are stored; because it checks only
                        // the home and notice-board flags, this call clears the loader only if
                        // those two are already set.
                        gotResponseFromCourses = true
                        updateLoading()
                        // Update the course in your local state or cache
                        response.data?.data?.course?.let { courses ->
                            _courses.value = courses
                        }
                    }
                }
            }
        }
    }

    fun getNoticeBoard() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Uses the same collect pattern as getHome, with Loading ignored and both Error and
            // Success counting as finished.
            repository.getNotification(page = 1, type = "notice", limit = 5, order = "desc").collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        gotResponseFromNoticeBoard = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        // The flag is set and updateLoading runs before the list is stored, so the
                        // loader can clear just before the notices appear; a null noticeList keeps
                        // the previous list.
                        gotResponseFromNoticeBoard = true;
                        updateLoading()
                        // Update UI with success data
                        response.data?.data?.noticeList?.let {
                            _noticeBoardResponse.value = it
                        }
                    }
                }
            }
        }
    }

    fun getZoomMeeting() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Fills zoomMeetingResult from the first meeting in the response; an error leaves the
            // previous meeting in place.
            repository.getZoomMeetings().collect { response ->
                when (response) {

                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                        gotResponseFromZoom = true
                        updateLoading()
                    }

                    is ResponseStatus.Success -> {
                        val data = response.data?.data
                        if (!data.isNullOrEmpty()) {
                            // Example: with three meetings returned, only the first is copied; the
                            // rest are ignored here.
                            val zoomResponse = data[0];
                            _zoomMeeting.update {
                                it.copy(
                                    meetingId = zoomResponse.meetingId,
                                    meetingPassword = zoomResponse.meetingPassword,
                                    topic = zoomResponse.topic,
                                    isLive = zoomResponse.isLive,
                                    startTime = zoomResponse.startTime
                                )
                            }
                        } else {
                            // A null or empty list clears the five meeting fields to null and
                            // keeps any other fields from the current value through copy.
                            _zoomMeeting.update {
                                it.copy(
                                    meetingId = null,
                                    meetingPassword = null,
                                    topic = null,
                                    isLive = null,
                                    startTime = null
                                )
                            }
                        }
                        gotResponseFromZoom = true
                        updateLoading()
                    }
                }
            }
        }
    }

    // Zoom
    fun generateMeetingSignature(meetingId: String, password: String) {
        // Check if we're on a non-desktop platform for special handling
        if (!isDesktop()) {
            // On non-desktop platforms no repository call is made: the given id and password are
            // wrapped directly in a ZoomSignatureResponse.
            viewModelScope.launch(provideIoDispatcher()) {

                // On iOS isZoomLoading is left unchanged; on other platforms it is set to true and
                // nothing in this branch sets it back, so setZoomLoading is how it gets reset.
                if (isPlatform() != Platform.Ios) {
                    _commonUiState.update {
                        it.copy(isZoomLoading = true )
                    }
                }
                // The data must be stored before OpenZoom is emitted, so a collector reacting to
                // the event reads the current meeting from currentLiveGoData.
                _currentLiveGoData.value = ZoomSignatureResponse(meetingId, password)
                _zoomResponseEvent.emit(OpenZoomEvent.OpenZoom)
            }
            // Returning here keeps non-desktop platforms from also running the repository path
            // below.
            return
        }

        // For desktop platforms, use the repository to generate a signature
        viewModelScope.launch(provideIoDispatcher()) {
            // Desktop path: Loading turns on isZoomLoading, and Error turns it off and records the
            // message. Success stores the signature and emits OpenZoom but leaves isZoomLoading
            // on; a Success with null data emits nothing.
            repository.generateZoomSignature(
                meetingId ?: "",
                password ?: ""
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(isZoomLoading = true )
                        }
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage,
                                isZoomLoading = false
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        response.data?.data?.let {
                            _currentLiveGoData.value = it
                            _zoomResponseEvent.emit(OpenZoomEvent.OpenZoom)
                        }
                    }
                }
            }
        }
    }

    /**
     * True while the profile update is running; it drives the progress state of the submit button.
     */
    val loadSubmitDataButton = mutableStateOf(false)

    /**
     * The form values are read synchronously when this is called, so edits made after the call do
     * not change the request in flight.
     */
    fun submitData() {
        val rollNumberFull: String?
        if (passedYear.value != "Not completed yet") {
            rollNumberFull = "33-2082-" + rollNumber.value
        } else {
            rollNumberFull = null
        }
        // educationLevel is not part of the request. The three options are the 33rd, 32nd and
        // 31st class, in that order.
        val data = UserProfileUpdateRequest(
            university = university.value,
            college = college.value,
            passedYear = passedYear.value,
            rollNumber = rollNumberFull,
            joinedClass33 = isOption1Checked.value,
            joinedClass32 = isOption2Checked.value,
            joinedClass31 = isOption3Checked.value
        )

        viewModelScope.launch(provideIoDispatcher()) {

            // A successful update only hides the dialog and stops the button loader; the form
            // fields keep their values.
            repository.updateUserProfile(data).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        loadSubmitDataButton.value = true
                    }

                    is ResponseStatus.Error -> {
                        // On error the button is re-enabled and the message goes to commonUiState;
                        // the dialog stays open so the user can retry.
                        loadSubmitDataButton.value = false
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        loadSubmitDataButton.value = false;
                        shouldShowDialog.value = false
                    }
                }
            }
        }

    }

    /**
     * Replaces the stored meeting data outright; passing null clears it.
     */
    fun updateCurrentZoomData(data: ZoomSignatureResponse?) {
        _currentLiveGoData.value = data
    }

    /**
     * Emits null so current collectors see a value other than OpenZoom; with no replay, a
     * collector that subscribes later receives neither the event nor this reset.
     */
    fun clearZoomResponseEvent() {
        viewModelScope.launch(provideIoDispatcher()) {
            _zoomResponseEvent.emit(null)
        }
    }

    /**
     * Lets the screen clear or set the Zoom loader itself, which the non-desktop branch of
     * generateMeetingSignature relies on.
     */
    fun setZoomLoading(value: Boolean) {
        _commonUiState.update {
            it.copy(
                isZoomLoading = value
            )
        }
    }

    /**
     * Runs the sign-out on the IO dispatcher; the state held in this view model is not cleared.
     */
    fun signOut() {
        viewModelScope.launch(provideIoDispatcher()) {
            prefAction.signOutPreferences()
        }
    }

    /**
     * Lets the screen show its own message through the same error field that the requests write
     * to.
     */
    fun showError(errorMessage: String) {
        _commonUiState.update {
            it.copy(
                error = errorMessage
            )
        }
    }

    /**
     * Setting error to null clears the message; the next failed request will set it again.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(
                error = null
            )
        }
    }

}
