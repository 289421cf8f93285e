/*
 * Drives a video screen: it reads the Video route arguments, decodes the embedded video-details
 * JSON, asks the repository for an encrypted stream value, decrypts it into Compose state the
 * player reads, and separately loads the list of related videos. Desktop builds take the S3
 * request and other platforms the YouTube request, each started once from init. All requests share
 * one CommonUiState flow, where isUiLoading follows the stream request, isVerificationLoading
 * follows the content-package lookup and error collects failures from any of them. autoTrigger
 * refetches only the related-video list, gated by the shared Trigger flag.
 */
package com.selvario.video.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.util.isDesktop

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

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class VideoViewModel(
    private val repository: ContentRepository,
    localStorage: SLocalStoreRepository,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * The route carries the video id and the video details as JSON text, which the next lines
     * split out and decode.
     */
    private val route: Video = handle.toRoute<Video>()
    val videoId = route.videoId
    private val videoDetailsString = route.videoDetails
    /**
     * kotlinx.serialization throws if this text is malformed or does not match VideosResponse, so
     * a bad route argument makes building the view model fail.
     */
    val videoDetails = Json.decodeFromString<VideosResponse>(videoDetailsString)
    /**
     * Read once at construction, so a token stored later is not seen by this instance.
     */
    val authToken = localStorage.getDataSync("token")
    /**
     * On non-desktop this becomes a watch URL; on desktop it holds the decrypted value itself or
     * the fixed fallback endpoint after an error.
     */
    var youtubeVideoUrl = mutableStateOf<String?>(null)
    var youtubeId = mutableStateOf<String?>(null)
    /**
     * Assigned from outside this class; onCleared pauses it and drops the reference.
     */
    var videoPlayerHost = mutableStateOf<MediaPlayerHost?>(null)
    var videoPlayerHostDesktop = mutableStateOf<MediaPlayerHost?>(null)
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()
    /**
     * Stays null until a list request succeeds, and for good if the course, sub-course or subject
     * is missing.
     */
    private val _videoList = mutableStateOf<List<VideosResponse>?>(null)
    val videoList: State<List<VideosResponse>?> get() = _videoList

    init {
        // Exactly one stream request starts per instance, chosen by platform.
        if (isDesktop()) {
            getS3VideoDetails()
        } else {
            getYoutubeVideoDetails()
        }
        // Resetting the shared flag here keeps an earlier raise from making the first autoTrigger
        // call refetch the list that init is already loading.
        Trigger.shouldRefreshVideoPlayingScreen.value = false
        // All three must be non-null and non-empty; for example an empty subject skips the fetch
        // and videoList stays null.
        if (videoDetails.course.isNullOrEmpty().not() &&
            videoDetails.subCourse.isNullOrEmpty().not() &&
            videoDetails.subject.isNullOrEmpty().not()
        ) {
            getVideos(videoDetails.course, videoDetails.subCourse, videoDetails.subject)
        }
    }

    /**
     * Clears the flag before fetching, so repeated calls refetch once per raise of the flag and
     * never touch the stream URL.
     */
    fun autoTrigger() {
        if (Trigger.shouldRefreshVideoPlayingScreen.value) {
            Trigger.shouldRefreshVideoPlayingScreen.value = false
            if (videoDetails.course.isNullOrEmpty().not() &&
                videoDetails.subCourse.isNullOrEmpty().not() &&
                videoDetails.subject.isNullOrEmpty().not()
            ) {
                getVideos(videoDetails.course, videoDetails.subCourse, videoDetails.subject)
            }
        }
    }


    private fun getYoutubeVideoDetails() {
        viewModelScope.launch {
            // The request pairs the video id with the Stream values and the current platform name.
            val data = VideoDetailsRequest(
                videoId, p = Stream.publicKey,
                q = Stream.q, r = Stream.r, plat = getPlatform().name.toString()
            )
            // Loading sets isUiLoading and both Error and Success clear it, so the flag tracks
            // only this stream request.
            repository.getYoutubeStreamingDetails(data).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(error = response.errorMessage, isUiLoading = false)
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(isUiLoading = true)
                        }
                    }

                    is ResponseStatus.Success -> {
                        // If any link of this chain is null, id and URL keep their old values, but
                        // loading is still cleared below.
                        response.data?.data?.payload?.s?.let { s ->
                            youtubeId.value = Stream.decryptString(s)
                            // For example a decrypted id of abc yields a watch URL ending in
                            // v=abc.
                            youtubeVideoUrl.value =
                                "https://www.youtube.com/watch?v=${youtubeId.value}"
                        }
                        _commonUiState.update {
                            it.copy(isUiLoading = false)
                        }
                    }
                }
            }
        }
    }

    private fun getS3VideoDetails() {
        viewModelScope.launch {
            val data = VideoDetailsRequest(
                videoId, p = Stream.publicKey,
                q = Stream.q, r = Stream.r, plat = getPlatform().name.toString()
            )
            repository.getS3StreamingDetails(data).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // The error is recorded and the URL is then pointed at the fixed stream
                        // endpoint, so the player still has a source.
                        _commonUiState.update {
                            it.copy(error = response.errorMessage, isUiLoading = false)
                        }
                        // Fall back to the default stream endpoint
                        youtubeVideoUrl.value =
                            "https://video-host.example/api/study/stream"
                        _commonUiState.update {
                            it.copy(isUiLoading = false)
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(isUiLoading = true)
                        }
                    }

                    is ResponseStatus.Success -> {
                        response.data?.data?.payload?.s?.let { s ->
                            youtubeId.value = Stream.decryptString(s)
                            // Unlike the YouTube path, the decrypted value is used directly as the
                            // URL without wrapping.
                            youtubeVideoUrl.value =
                                youtubeId.value
                        }
                        _commonUiState.update {
                            it.copy(isUiLoading = false)
                        }
                    }
                }
            }
        }
    }

    private fun getVideos(courseId: String?, subCourseId: String?, subjectId: String?) {
        viewModelScope.launch {
            // Only the course id is forced to a non-null value; the callers have already checked
            // that all three are non-empty.
            repository.getVideos(courseId.orEmpty(), subCourseId, subjectId).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        // Only the error is set, and Loading is ignored, so this request never
                        // changes either loading flag.
                        _commonUiState.update {
                            it.copy(error = response.errorMessage)
                        }
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        // A Success without data keeps the previous list; otherwise its videos
                        // replace the list as given.
                        response.data?.data?.let { videosResponse ->
                            _videoList.value = videosResponse.videos
                        }
                    }
                }
            }
        }
    }


    /**
     * Null until a lookup succeeds; it is reset to null when the response list is empty.
     */
    val contentPackageId = mutableStateOf<String?>(null)
    /**
     * Uses isVerificationLoading rather than isUiLoading, so it does not disturb the stream spinner.
     */
    fun getContentPackageId(id: String, type: String) {
        viewModelScope.launch {
            repository.getContentPackageId(id, type).collect {
                when (it) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { commonUiState ->
                            commonUiState.copy(
                                isVerificationLoading = false,
                                error = it.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update { commonUiState ->
                            commonUiState.copy(
                                isVerificationLoading = true
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        // Only the first entry counts, and firstOrNull turns an empty list into
                        // null.
                        contentPackageId.value = it.data?.data?.firstOrNull()?.containPackageId
                        _commonUiState.update { commonUiState ->
                            commonUiState.copy(
                                isVerificationLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the error lets the UI dismiss the message it has shown, so the same error is not
     * shown again.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }

    /**
     * Pausing before dropping the reference stops playback when the view model goes away.
     */
    override fun onCleared() {
        super.onCleared()
        videoPlayerHost.value?.pause()
        videoPlayerHost.value = null
    }
}
