package com.midalio.home.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import norderio.videoplayer.host.DrmConfig
import norderio.videoplayer.host.DrmType
import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.model.ScreenResize
import norderio.videoplayer.model.VideoDetails
import norderio.videoplayer.util.isDesktop
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.models.home.VideosResponse
import com.selvario.video.data.StreamType
import com.selvario.video.data.StreamingData
import com.selvario.video.viewmodel.NewVideoViewModel

@Composable
fun NewVideoScreen(
    navController: NavHostController,
    viewModel: NewVideoViewModel,
    packageId: String,
    contentId: String,
    token: String
) {

    // Observe state from ViewModel
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    val youtubeVideoUrl by viewModel.youtubeVideoUrl.collectAsState()

    // Local flags are held with remember, so they survive recomposition but reset when the screen
    // leaves composition.
    var shouldExitScreen by remember { mutableStateOf(false) }
    var localError by remember { mutableStateOf<String?>(null) }
    val purchaseRequired by viewModel.purchaseRequired.collectAsState()
    var showRestrictionSnackBar by remember { mutableStateOf(false) }

    var currentIndex by remember { mutableStateOf(0) }


    // Fullscreen state for video player
    var isFullScreen by remember { mutableStateOf(false) }
    var showVideoPlayer by remember { mutableStateOf(false) }

    var expanded by remember { mutableStateOf(false) }
    val scrollState = rememberLazyListState()

    // The Boolean decides whether the purchase dialog shows. Both strings start empty.
    var showPurchaseDialogue by remember { mutableStateOf(Triple(false, "", "")) }
    val animationScope = rememberCoroutineScope()

    val focusRequester = remember { FocusRequester() }

    val videoList by viewModel.videoList.collectAsState()
    val videoDetails by viewModel.videoDetails.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {


    }
}

@Composable
private fun PurchaseDialog(
    isLoading: Boolean,
    contentType: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !isLoading
            ) {
                Text("OK")
            }
        },
        dismissButton = {
            Button(
                onClick = onDismiss
            ) {
                Text("Cancel")
            }
        },
        title = {
            Text("Purchase Required")
        },
        text = {
            Text("Please purchase ${contentType.lowercase()} to view it.")
        }
    )
}

private fun readCommonUiState(commonUiStateState: State<CommonUiState>): CommonUiState = commonUiStateState.value

private fun readVideoList(videoListState: State<List<VideosResponse>>): List<VideosResponse> = videoListState.value

private fun readVideoDetails(videoDetailsState: State<VideosResponse>): VideosResponse = videoDetailsState.value

private fun readYoutubeVideoUrl(youtubeVideoUrlState: State<StreamingData?>): StreamingData? = youtubeVideoUrlState.value

private fun readContentPackageId(contentPackageIdState: State<String>): String = contentPackageIdState.value

private fun readIsFullScreen(isFullScreenState: MutableState<Boolean>): Boolean = isFullScreenState.value

private fun writeIsFullScreen(isFullScreenState: MutableState<Boolean>, value: Boolean) {
    isFullScreenState.value = value
}

private fun readShowVideoPlayer(showVideoPlayerState: MutableState<Boolean>): Boolean = showVideoPlayerState.value

private fun writeShowVideoPlayer(showVideoPlayerState: MutableState<Boolean>, value: Boolean) {
    showVideoPlayerState.value = value
}

private fun readExpanded(expandedState: MutableState<Boolean>): Boolean = expandedState.value

private fun writeExpanded(expandedState: MutableState<Boolean>, value: Boolean) {
    expandedState.value = value
}

private fun readShowPurchaseDialogue(
    showPurchaseDialogueState: MutableState<Triple<Boolean, String, String>>
): Triple<Boolean, String, String> = showPurchaseDialogueState.value

private fun writeShowPurchaseDialogue(
    showPurchaseDialogueState: MutableState<Triple<Boolean, String, String>>,
    value: Triple<Boolean, String, String>
) {
    showPurchaseDialogueState.value = value
}

private fun readVideoPlayerHost(videoPlayerHostState: State<MediaPlayerHost?>): MediaPlayerHost? =
    videoPlayerHostState.value

private fun readDynamicTypeHost(dynamicTypeHostState: State<MediaPlayerHost?>): MediaPlayerHost? =
    dynamicTypeHostState.value

private fun ignoreFirstPair(first: String, second: String) = Unit

private fun ignoreSecondPair(first: String, second: String) = Unit

private fun ignoreValue(value: String) = Unit

// YouTube player, only on non-desktop targets
private fun createYoutubeHost(
    viewModel: NewVideoViewModel,
    youtubeVideoUrlState: State<StreamingData?>
): MediaPlayerHost? =
    if (!readYoutubeVideoUrl(youtubeVideoUrlState)?.link.isNullOrEmpty() && !isDesktop() && readYoutubeVideoUrl(
            youtubeVideoUrlState
        )?.type == StreamType.YOUTUBE
    ) {
        MediaPlayerHost(
            mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
            screenResize = ScreenResize.FIT,
            videoDetails = VideoDetails(viewModel.videoId)
        )
    } else {
        null
    }

// Player for the stream type; encrypted HLS streams get a DRM config
@OptIn(ExperimentalStdlibApi::class)
private fun createDynamicHost(
    viewModel: NewVideoViewModel,
    youtubeVideoUrlState: State<StreamingData?>
): MediaPlayerHost? =
    if (!readYoutubeVideoUrl(youtubeVideoUrlState)?.link.isNullOrEmpty()) {
        when (readYoutubeVideoUrl(youtubeVideoUrlState)?.type) {
            // Unlike the other branches, this host gets no VideoDetails.
            StreamType.YOUTUBE -> MediaPlayerHost(
                mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                screenResize = ScreenResize.FIT
            )
            // Clear-key streams need both keyId and key. A missing value is passed on as an empty
            // string, not null.
            StreamType.S3_M3U8_C -> MediaPlayerHost(
                mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                screenResize = ScreenResize.FIT,
                drmConfig = DrmConfig(
                    keyId = readYoutubeVideoUrl(youtubeVideoUrlState)?.keyId ?: "",
                    key = readYoutubeVideoUrl(youtubeVideoUrlState)?.key ?: "",
                    drmType = DrmType.CLEAR_KEY_ENC
                )
            )
            // The hex key string becomes raw AES-128 key bytes, e.g. "0a1b" gives the two bytes
            // 0x0A and 0x1B. A null key gives a null aesKey. hexToByteArray throws on odd length
            // or non-hex characters. It is experimental stdlib API, hence the OptIn.
            StreamType.S3_M3U8_A -> MediaPlayerHost(
                mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                screenResize = ScreenResize.FIT,
                drmConfig = DrmConfig(
                    aesKey = readYoutubeVideoUrl(youtubeVideoUrlState)?.key?.hexToByteArray(),
                    drmType = DrmType.CUSTOM_AES_128
                ),
                videoDetails = VideoDetails(viewModel.videoId)
            )
            else -> {
                MediaPlayerHost(
                    mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                    screenResize = ScreenResize.FIT,
                    videoDetails = VideoDetails(viewModel.videoId)
                )
            }
        }
    } else {
        null
    }

private fun pauseHosts(
    goSystemBack: () -> Unit,
    videoPlayerHostState: State<MediaPlayerHost?>,
    dynamicTypeHostState: State<MediaPlayerHost?>
) {
    // Both hosts are paused before navigating back, so playback stops before the screen leaves.
    // Either host may be null and is then skipped.
    readVideoPlayerHost(videoPlayerHostState)?.pause()
    readDynamicTypeHost(dynamicTypeHostState)?.pause()
    goSystemBack()
}
