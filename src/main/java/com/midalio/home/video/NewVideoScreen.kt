package com.midalio.home.video

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import norderio.videoplayer.host.MediaPlayerError
import norderio.videoplayer.host.MediaPlayerEvent
import norderio.videoplayer.util.isDesktop
import com.midalio.getPlatform
import com.selvario.common.triggerer.Trigger
import com.selvario.components.toast.SToast
import com.selvario.video.viewmodel.NewVideoViewModel
import org.koin.compose.viewmodel.koinViewModel

// Video playing screen: gathers the screen's state from the view model,
// wires up the player hosts and the purchase dialog, and lays out the content.
@Composable
fun NewVideoScreen(
    viewModel: NewVideoViewModel = koinViewModel(),
    refreshVideoScreen: (String, String) -> Unit = { _, _ -> },
    goPDFScreen: (String, String) -> Unit = { contentId, packageId -> },
    goDescriptionScreen: (String) -> Unit = {},
    goSystemBack: () -> Unit = { }
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val videoList by viewModel.videoList.collectAsStateWithLifecycle()
    val videoDetails by viewModel.videoDetails.collectAsStateWithLifecycle()
    val youtubeVideoUrl by viewModel.youtubeVideoUrl.collectAsStateWithLifecycle()
    val fullName by viewModel.fullName.collectAsStateWithLifecycle()
    val email by viewModel.email.collectAsStateWithLifecycle()
    val phoneNumber by viewModel.phoneNumber.collectAsStateWithLifecycle()
    val studentId by viewModel.studentId.collectAsStateWithLifecycle()
    val contentPackageId by viewModel.contentPackageId.collectAsStateWithLifecycle()


    // rememberSaveable keeps these flags when the screen is recreated, such as after rotation.
    var isFullScreen by rememberSaveable { mutableStateOf(false) }
    var showVideoPlayer by rememberSaveable { mutableStateOf(true) }
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The first value controls whether the dialog shows. The third value is passed to
    // PurchaseDialog, or an empty string when it is null.
    var showPurchaseDialogue by rememberSaveable { mutableStateOf<Triple<Boolean, String?, String?>>(Triple(false, null, null)) }


    val scrollState = rememberScrollState()
    val isIos = !isDesktop() && getPlatform().name.contains("iOS", ignoreCase = true)

    // The error is cleared right after the toast is shown, so the next recomposition does not show
    // the same toast again.
    commonUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Refresh video screen if required
    LaunchedEffect(Trigger.shouldRefreshVideoPlayingScreen.value) {
        // The effect reruns whenever the flag changes, but only a true value refreshes, so
        // resetting the flag to false does nothing.
        if (Trigger.shouldRefreshVideoPlayingScreen.value) viewModel.autoTrigger()
    }


    // A new host is built only when the URL changes, and it can be null, which is why every later
    // use goes through a safe call.
    val videoPlayerHost = remember(youtubeVideoUrl) {
        derivedStateOf {
            YoutubePlayer(viewModel.youtubeVideoUrl.value)
        }
    }

    // Each new host starts without a listener, so this runs again for every new instance and keeps
    // the full-screen flag in sync.
    LaunchedEffect(videoPlayerHost.value) {
        videoPlayerHost.value?.setOnEvent { event ->
            if (event is MediaPlayerEvent.FullScreenChange) {
                isFullScreen = event.isFullScreen
            }
        }
    }

    val dynamicTypeHost = remember(youtubeVideoUrl) {
        derivedStateOf {
            DynamicTypePlayer(viewModel.youtubeVideoUrl.value)
        }
    }

    // Both hosts write to the same isFullScreen flag, so whichever host last changes full screen
    // decides the layout.
    LaunchedEffect(dynamicTypeHost.value) {
        dynamicTypeHost.value?.setOnError { error ->
            when (error) {
                is MediaPlayerError.InitializationError -> {
                    viewModel.showError("Initilization Failed, Please check internet and again restart")
                }

                is MediaPlayerError.PlaybackError -> {
                    viewModel.showError(error.details)
                }

                is MediaPlayerError.ResourceError -> {
                    viewModel.showError("No Video Found")
                }

                MediaPlayerError.VlcNotFound -> {
                    viewModel.showError("Please first install VLC.")
                }

            }
        }


        dynamicTypeHost.value?.setOnEvent { event ->
            if (event is MediaPlayerEvent.FullScreenChange) {
                isFullScreen = event.isFullScreen
            }
        }
    }

    // Back is handled here only on iOS. It leaves full screen first, checking the dynamic host
    // before the YouTube host, and only then navigates back.
    BackHandler(isIos) {
        if (dynamicTypeHost.value?.isFullScreen() == true) {
            dynamicTypeHost.value?.toggleFullScreen()
        } else if (videoPlayerHost.value?.isFullScreen() == true) {
            videoPlayerHost.value?.toggleFullScreen()
        } else {
            goSystemBack()
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize()) {

        NewVideoContent(
            commonUiState = commonUiState,
            youtubeVideoUrl = youtubeVideoUrl,
            scrollState = scrollState,
            viewModel = viewModel,
            goSystemBack = goSystemBack,
            videoPlayerHost = videoPlayerHost,
            fullName = fullName,
            phoneNumber = phoneNumber,
            dynamicTypeHost = dynamicTypeHost,
            showVideoPlayer = showVideoPlayer,
            email = email,
            studentId = studentId,
            expanded = expanded,
            goPDFScreen = goPDFScreen,
            videoDetails = videoDetails,
            refreshVideoScreen = refreshVideoScreen,
            showPurchaseDialogue = showPurchaseDialogue,
            videoList = videoList,
            isFullScreen = isFullScreen,
            parentBoxScope = this@BoxWithConstraints
        )
    }


    if (showPurchaseDialogue.first) {
        PurchaseDialog(
            commonUiState.isVerificationLoading,
            showPurchaseDialogue.third ?: "",
            onPurchase = {
                contentPackageId?.let {
                    // Without a package id there is nowhere to navigate, but the dialog still
                    // closes.
                    goDescriptionScreen(it)
                }
                showPurchaseDialogue = Triple(false, null, null)
            },
            onDismiss = {
                showPurchaseDialogue = Triple(false, null, null)
            }
        )
    }
}
