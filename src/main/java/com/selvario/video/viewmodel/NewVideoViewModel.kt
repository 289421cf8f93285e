/*
 * Backs a video playback screen by decoding the navigation route (a video id plus a JSON copy of
 * the video's details) from SavedStateHandle, requesting streaming details for that id and
 * exposing the chosen stream, related videos, a content package id and shared UI state as
 * StateFlows. Construction starts the dynamic stream request, clears the shared Trigger refresh
 * flag and loads related videos when course, subCourse and subject are all non-empty; autoTrigger
 * repeats that load whenever the flag is set again. Stream requests go through launchSafe, so
 * their jobs sit in activeJobs until onCleared cancels them and pauses and drops the player host.
 * Request results meet in one CommonUiState: stream requests toggle isUiLoading, the package
 * lookup toggles isVerificationLoading, and errors share a single error field that showError and
 * clearError overwrite.
 */
package com.selvario.video.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import norderio.videoplayer.host.MediaPlayerHost

import com.midalio.getPlatform
import com.selvario.common.encrypter.Stream
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.Video
import com.selvario.home.repository.ContentRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.content.VideoDetailsRequest
import com.selvario.models.home.VideosResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import com.selvario.video.data.StreamType
import com.selvario.video.data.StreamingData

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import kotlinx.serialization.json.Json

class NewVideoViewModel(
    private val repository: ContentRepository,
    private val localStorage: SLocalStoreRepository,
    private val handle: SavedStateHandle,
) : ViewModel() {

    /**
     * Navigation arguments are read once here, so every property below reflects the route that
     * opened this screen.
     */
    private val route: Video = handle.toRoute<Video>()
    val videoId: String = route.videoId
    private val videoDetailsString: String = route.videoDetails
    /**
     * A malformed videoDetails string makes decodeFromString throw, which fails construction of
     * the whole ViewModel rather than leaving an empty state.
     */
    val videoDetailsView: VideosResponse =
        Json.decodeFromString<VideosResponse>(videoDetailsString)

    /**
     * Read once at construction and kept as a plain value, unlike the four profile fields below,
     * which are observed flows.
     */
    val authToken = localStorage.getDataSync("token")
    /**
     * SharingStarted.Eagerly starts collecting in viewModelScope immediately, so each of these
     * four fields holds null until local storage emits its first value, then keeps tracking later
     * changes.
     */
    val fullName = localStorage.getData("name")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val email = localStorage.getData("email")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val phoneNumber = localStorage.getData("phoneNumber")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val studentId = localStorage.getData("studentId")
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // ============================================================
    // STATE MANAGEMENT
    // ============================================================
    private val _videoDetails = MutableStateFlow(videoDetailsView)
    /**
     * Seeded from the route's decoded details; no code in this class writes _videoDetails
     * afterwards.
     */
    val videoDetails = _videoDetails.asStateFlow()

    private val _youtubeVideoUrl = MutableStateFlow<StreamingData?>(null)
    /**
     * Despite its name, this holds the stream chosen by getDynamicVideoDetails for any StreamType,
     * not only YouTube links; null means no result has arrived yet.
     */
    val youtubeVideoUrl = _youtubeVideoUrl.asStateFlow()

    private val _youtubeId = MutableStateFlow<String?>(null)
    val youtubeId = _youtubeId.asStateFlow()

    private val _videoList = MutableStateFlow<List<VideosResponse>?>(null)
    /**
     * Null means no list has been loaded, as distinct from an empty list returned by the server.
     */
    val videoList = _videoList.asStateFlow()

    private val _contentPackageId = MutableStateFlow<String?>(null)
    val contentPackageId = _contentPackageId.asStateFlow()

    private val _videoPlayerHost: MutableState<MediaPlayerHost?> = mutableStateOf(null)
    val videoPlayerHost: State<MediaPlayerHost?> = _videoPlayerHost

    private val _videoPlayerHostDesktop: MutableState<MediaPlayerHost?> = mutableStateOf(null)
    val videoPlayerHostDesktop: State<MediaPlayerHost?> = _videoPlayerHostDesktop

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * Only jobs started through launchSafe appear here; getVideos and getContentPackageId launch
     * directly on viewModelScope and are not tracked.
     */
    private val activeJobs = mutableListOf<Job>()

    // ============================================================
    // LIFECYCLE MANAGEMENT
    // ============================================================
    init {
        // The stream request is launched first, so it is already running when the refresh flag is
        // cleared and related videos are requested.
        initializeVideoStream()
        // Clearing the shared flag here stops a flag left over from before this screen opened from
        // triggering a second related-videos load on the first autoTrigger call.
        Trigger.shouldRefreshVideoPlayingScreen.value = false
        loadRelatedVideos()
    }

    /**
     * Runs block on the dispatcher from provideIoDispatcher() and records the job so that
     * onCleared can cancel it explicitly.
     */
    private fun launchSafe(block: suspend CoroutineScope.() -> Unit): Job {
        val job = viewModelScope.launch(provideIoDispatcher(), block = block)
        activeJobs.add(job)
        // The completion handler fires on normal finish, failure or cancellation, so a finished
        // request never lingers in activeJobs.
        job.invokeOnCompletion {
            activeJobs.remove(job)
        }
        return job
    }

    private fun initializeVideoStream() {
        getDynamicVideoDetails()
    }

    private fun loadRelatedVideos() {
        // Each of the three fields must be non-null and non-empty; for example, a course of ""
        // makes takeIf return null, so the method returns without requesting any videos.
        val course = videoDetailsView.course?.takeIf { it.isNotEmpty() } ?: return
        val subCourse = videoDetailsView.subCourse?.takeIf { it.isNotEmpty() } ?: return
        val subject = videoDetailsView.subject?.takeIf { it.isNotEmpty() } ?: return

        getVideos(course, subCourse, subject)
    }

    /**
     * Setting the flag back to false before reloading means repeated calls do nothing until
     * something sets Trigger.shouldRefreshVideoPlayingScreen to true again.
     */
    fun autoTrigger() {
        if (Trigger.shouldRefreshVideoPlayingScreen.value) {
            Trigger.shouldRefreshVideoPlayingScreen.value = false
            loadRelatedVideos()
        }
    }

    private fun getYoutubeVideoDetails() {
        launchSafe {
            val data = VideoDetailsRequest(
                videoId, Stream.publicKey, Stream.q, Stream.r, getPlatform().name.toString()
            )

            try {
                repository.getYoutubeStreamingDetails(data).collect { response ->
                    // Check if coroutine is still active before updating state
                    if (!viewModelScope.coroutineContext.isActive) {
                        return@collect
                    }

                    // Error and Loading return early, so the isUiLoading = false at the end of the
                    // collector only runs after Success.
                    when (response) {
                        is ResponseStatus.Error -> {
                            _commonUiState.update { it.copy(error = response.errorMessage, isUiLoading = false) }
                            return@collect
                        }

                        is ResponseStatus.Loading -> {
                            _commonUiState.update { it.copy(isUiLoading = true) }
                            return@collect
                        }

                        is ResponseStatus.Success -> {
                            response.data?.data?.payload?.s?.let {
                                val video = Stream.decryptString(it)
                                _youtubeId.value = video
                            }
                        }
                    }

                    _commonUiState.update { it.copy(isUiLoading = false) }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Collects the repository flow and turns each ResponseStatus into either the stream to play or
     * a change to the shared loading and error state.
     */
    private fun getDynamicVideoDetails() {
        launchSafe {
            val data = VideoDetailsRequest(
                videoId, Stream.publicKey, Stream.q, Stream.r, getPlatform().name.toString()
            )

            try {
                repository.getDynamicStreamingDetails(data).collect { response ->
                    // Check if coroutine is still active before updating state
                    if (!viewModelScope.coroutineContext.isActive) {
                        return@collect
                    }

                    when (response) {
                        is ResponseStatus.Error -> {
                            // On an Error response, a fixed fallback StreamingData of type YOUTUBE
                            // is published, so the player still gets a value to load alongside the
                            // error message.
                            _youtubeVideoUrl.value = StreamingData(
                                "https://video-fallback.example", StreamType.YOUTUBE
                            )
                            _commonUiState.update {
                                it.copy(
                                    error = response.errorMessage,
                                    isUiLoading = false
                                )
                            }

                            return@collect
                        }

                        is ResponseStatus.Loading -> {
                            // Loading only sets the flag and returns, leaving any earlier error
                            // message in place because copy keeps all other fields.
                            _commonUiState.update { it.copy(isUiLoading = true) }
                            return@collect
                        }

                        is ResponseStatus.Success -> {
                            // The branch is picked from payload u. An unrecognised or missing type
                            // leaves youtubeVideoUrl unchanged, while isUiLoading is still cleared
                            // after the when.
                            when (StreamType.from(response.data?.data?.payload?.u)) {
                                // Payload s is decrypted with Stream.decryptString, and the result
                                // becomes the v parameter of a YouTube watch URL; a null s leaves
                                // the current stream unchanged.
                                StreamType.YOUTUBE -> {
                                    response.data?.data?.payload?.s?.let { s ->
                                        Stream.decryptString(s).let { id ->
                                            _youtubeVideoUrl.value = StreamingData(
                                                "https://www.youtube.com/watch?v=${id}",
                                                StreamType.YOUTUBE
                                            )
                                        }
                                    }
                                }

                                // Payload t is passed through as the stream address without
                                // decryption, and nothing is published when t is null.
                                StreamType.S3_MP4 -> {
                                    response.data?.data?.payload?.t?.let { s3Url ->
                                        _youtubeVideoUrl.value = StreamingData(s3Url, StreamType.S3_MP4)
                                    }
                                }

                                // Payload w is decrypted into the fourth StreamingData argument,
                                // with null as the third; if w is null the stream is still
                                // published with a null fourth argument, but a null t publishes
                                // nothing.
                                StreamType.S3_M3U8_A -> {
                                    val key = response.data?.data?.payload?.w?.let {
                                        Stream.decryptString(
                                            it
                                        )
                                    }
                                    response.data?.data?.payload?.t?.let { s3Url ->
                                        _youtubeVideoUrl.value = StreamingData(
                                            s3Url,
                                            StreamType.S3_M3U8_A,
                                            null,
                                            key,
                                        )
                                    }
                                }

                                // Unlike S3_M3U8_A, this branch also passes payload x,
                                // undecrypted, as the third StreamingData argument, next to the
                                // decrypted w.
                                StreamType.S3_M3U8_C -> {
                                    val key = response.data?.data?.payload?.w?.let {
                                        Stream.decryptString(
                                            it
                                        )
                                    }
                                    val keyId = response.data?.data?.payload?.x
                                    response.data?.data?.payload?.t?.let { s3Url ->
                                        _youtubeVideoUrl.value = StreamingData(
                                            s3Url,
                                            StreamType.S3_M3U8_C,
                                            keyId,
                                            key,
                                        )
                                    }
                                }

                                // Like S3_MP4, only payload t is used, and only under the
                                // S3_M3U8_N type.
                                StreamType.S3_M3U8_N -> {
                                    response.data?.data?.payload?.t?.let { s3Url ->
                                        _youtubeVideoUrl.value = StreamingData(s3Url, StreamType.S3_M3U8_N)
                                    }
                                }

                                else -> Unit
                            }
                        }
                    }

                    // Reached only after a Success, whatever stream branch ran, because Error and
                    // Loading both return from the collector before this point.
                    _commonUiState.update { it.copy(isUiLoading = false) }
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation from onCleared from being caught by the Exception
                // handler below and turned into a fallback stream and an error.
                throw e
            } catch (e: Exception) {
                // A thrown failure ends the same way as an Error response: the fixed fallback
                // stream is published and loading is cleared; error takes e.message, which may
                // itself be null.
                _youtubeVideoUrl.value = StreamingData(
                    "https://video-fallback.example", StreamType.YOUTUBE
                )
                _commonUiState.update { it.copy(error = e.message, isUiLoading = false) }
            }
        }
    }

    private fun getS3VideoDetails() {
        launchSafe {
            val data = VideoDetailsRequest(
                videoId, Stream.publicKey, Stream.q, Stream.r, getPlatform().name.toString()
            )

            try {
                repository.getS3StreamingDetails(data).collect { response ->
                    // Check if coroutine is still active before updating state
                    if (!viewModelScope.coroutineContext.isActive) {
                        return@collect
                    }

                    when (response) {
                        is ResponseStatus.Error -> {
                            _commonUiState.update { it.copy(error = response.errorMessage, isUiLoading = false) }
                            return@collect
                        }

                        is ResponseStatus.Loading -> {
                            _commonUiState.update { it.copy(isUiLoading = true) }
                            return@collect
                        }

                        is ResponseStatus.Success -> {
                            response.data?.data?.apiUrl?.let { }
                        }
                    }

                    _commonUiState.update { it.copy(isUiLoading = false) }
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * This job is not added to activeJobs and ends only with viewModelScope. Loading is ignored
     * and isUiLoading is never touched, so this request does not drive the main loading state. A
     * Success with null videos resets videoList to null.
     */
    private fun getVideos(courseId: String, subCourseId: String, subjectId: String) {
        viewModelScope.launch(provideIoDispatcher()) {
            // Each call starts another independent collection, so when autoTrigger reloads, the
            // last Success to arrive decides the contents of videoList.
            repository.getVideos(courseId, subCourseId, subjectId).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // Only the error text changes; isUiLoading is left as the stream request
                        // last set it.
                        _commonUiState.update {
                            it.copy(error = response.errorMessage)
                        }
                    }

                    is ResponseStatus.Loading -> {
                    }

                    is ResponseStatus.Success -> {
                        _videoList.value = response.data?.data?.videos
                    }
                }
            }
        }
    }

    /**
     * Progress is reported through isVerificationLoading, which is separate from the isUiLoading flag used by
     * the stream requests. This runs on viewModelScope's default dispatcher, not the IO
     * dispatcher.
     */
    fun getContentPackageId(id: String, type: String) {
        viewModelScope.launch {
            repository.getContentPackageId(id, type).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // Verification loading is cleared on error too, so a failed lookup does
                        // not leave that indicator stuck on.
                        _commonUiState.update { it.copy(isVerificationLoading = false, error = response.errorMessage) }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update { it.copy(isVerificationLoading = true) }
                    }

                    is ResponseStatus.Success -> {
                        // Only the first entry is used; an empty list leaves the id null.
                        _contentPackageId.value = response.data?.data?.firstOrNull()?.containPackageId
                        // The id is published before the loading flag is cleared, so an observer
                        // that sees isVerificationLoading false can already read the new id.
                        _commonUiState.update { it.copy(isVerificationLoading = false) }
                    }
                }
            }
        }
    }

    fun showError(s: String) {
        // Replaces whatever error is showing; the value stays until clearError or a later request
        // error overwrites it.
        _commonUiState.update { it.copy(error = s) }
    }

    fun clearError() {
        // Only the error is reset; both loading flags keep their current values.
        _commonUiState.update { it.copy(error = null) }
    }

    override fun onCleared() {
        // Tracked jobs are cancelled first so no stream request writes state after teardown; clear
        // empties the list even if completion handlers have not yet run.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
        // The host is paused before its reference is dropped, so playback stops instead of
        // continuing on a player nothing points to.
        videoPlayerHost.value?.pause()
        _videoPlayerHost.value = null
        _videoPlayerHostDesktop.value = null
    }
}
