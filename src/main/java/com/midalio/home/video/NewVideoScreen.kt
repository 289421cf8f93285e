/*
 * Compose screen that plays the current video stream under a watermark overlay, shows the video's
 * details and a list of other classes, and puts paid, unbought videos behind a purchase dialog.
 * NewVideoScreen collects the view model's flows into State objects and builds two player hosts
 * from the streaming data. It owns the screen-level state (full screen, player visibility,
 * expanded text, purchase dialog, scroll position) and hands all of it to NewVideoScreenContent.
 * That function reads the states through small helpers and picks a layout from orientation and
 * platform. Taps in the list flow back through onVideoClick, which either asks the caller to
 * reload the screen for another video or opens the purchase dialog.
 */
package com.midalio.home.video

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.arrow_left
import com.midalio.getPlatform
import com.midalio.home.categories.newsecond.VideoCard
import com.selvario.common.handler.time.formatTime
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.ExpandableText
import com.selvario.components.text.STextView
import com.selvario.components.toast.SToast
import com.selvario.constant.isScreenCaptureDetectedObject
import com.selvario.models.home.VideosResponse
import com.selvario.video.data.StreamType
import com.selvario.video.data.StreamingData
import com.selvario.video.viewmodel.NewVideoViewModel
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import norderio.videoplayer.host.DrmConfig
import norderio.videoplayer.host.DrmType
import norderio.videoplayer.host.MediaPlayerError
import norderio.videoplayer.host.MediaPlayerEvent
import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.model.ScreenResize
import norderio.videoplayer.model.VideoDetails
import norderio.videoplayer.model.VideoPlayerConfig
import norderio.videoplayer.model.WatermarkConfig
import norderio.videoplayer.ui.video.VideoPlayerComposable
import norderio.videoplayer.util.isDesktop
import norderio.videoplayer.util.releaseCache
import org.jetbrains.compose.resources.painterResource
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
    // Each flow is collected with lifecycle awareness, so collection runs only while the lifecycle
    // is at least STARTED. Reading any of these State values during composition makes the reader
    // recompose when the view model emits.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val videoList = viewModel.videoList.collectAsStateWithLifecycle()
    val videoDetails = viewModel.videoDetails.collectAsStateWithLifecycle()
    val youtubeVideoUrl = viewModel.youtubeVideoUrl.collectAsStateWithLifecycle()
    val fullName = viewModel.fullName.collectAsStateWithLifecycle()
    val email = viewModel.email.collectAsStateWithLifecycle()
    val phoneNumber = viewModel.phoneNumber.collectAsStateWithLifecycle()
    val studentId = viewModel.studentId.collectAsStateWithLifecycle()
    val contentPackageId = viewModel.contentPackageId.collectAsStateWithLifecycle()


    // rememberSaveable keeps these flags across configuration changes such as rotation. Rotation
    // is common on this screen because the layout depends on orientation. Both player hosts write
    // isFullScreen, and the landscape layout reads it to hide the side column.
    val isFullScreen = rememberSaveable { mutableStateOf(false) }
    // Only the desktop branch of the layout checks this flag. exitVideoPlayer sets it to false so
    // the desktop player leaves composition before navigation.
    val showVideoPlayer = rememberSaveable { mutableStateOf(true) }
    // Expanded state of the details section. Tapping anywhere in VideoContentSection flips it,
    // which switches the title between two lines and no limit.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // The first value controls whether the dialog shows. The third value is passed to
    // PurchaseDialog.
    val showPurchaseDialogue = rememberSaveable { mutableStateOf(Triple(false, "", "")) }


    // One scroll state serves both the portrait and the landscape details column. Only one of
    // those columns is composed at a time, so they never share it at once.
    val scrollState = rememberScrollState()
    // The platform name check runs only when the target is not desktop. The result enables the
    // BackHandler below.
    val isIos = !isDesktop() && getPlatform().name.contains("iOS", ignoreCase = true)

    // The toast is shown during composition, and the error is then cleared through the view model.
    // Once the cleared state reaches this screen, the next recomposition sees no error, so the
    // same message is not shown on every recomposition.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Refresh video screen if required
    LaunchedEffect(Trigger.shouldRefreshVideoPlayingScreen.value) {
        // The effect restarts whenever the shared trigger flag changes. autoTrigger runs only on a
        // change to true, so a change back to false does nothing.
        if (Trigger.shouldRefreshVideoPlayingScreen.value) viewModel.autoTrigger()
    }


    // Keyed on the current streaming data, so a new host is built only when the stream changes. A
    // recomposition with the same URL reuses the existing host. The derived state also
    // re-evaluates if the URL state it reads changes.
    val videoPlayerHost = remember(youtubeVideoUrl.value) {
        derivedStateOf {
            createYoutubeHost(viewModel, youtubeVideoUrl)
        }
    }

    // Keyed on the host instance, so the full-screen listener is installed again on every new
    // host. Without it, isFullScreen would stay stale after the stream changes.
    LaunchedEffect(videoPlayerHost.value) {
        videoPlayerHost.value?.setOnEvent { event ->
            if (event is MediaPlayerEvent.FullScreenChange) {
                isFullScreen.value = event.isFullScreen
            }
        }
    }

    // Built from the same streaming data as the YouTube host. On non-desktop targets with a
    // YouTube stream, both hosts exist, and the layout prefers the YouTube one.
    val dynamicTypeHost = remember(youtubeVideoUrl.value) {
        derivedStateOf {
            createDynamicHost(viewModel, youtubeVideoUrl)
        }
    }

    LaunchedEffect(dynamicTypeHost.value) {
        // Each player error type maps to a user-facing message through viewModel.showError.
        // PlaybackError forwards the player's own details text, and the others use fixed messages.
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


        // Same full-screen tracking as for the YouTube host. Whichever host toggles full screen
        // updates the shared flag.
        dynamicTypeHost.value?.setOnEvent { event ->
            if (event is MediaPlayerEvent.FullScreenChange) {
                isFullScreen.value = event.isFullScreen
            }
        }
    }

    // Enabled only on iOS. Back first leaves full screen on the dynamic host, then on the YouTube
    // host, and navigates away only when neither is full screen. So one back press does one of
    // these steps, never two.
    BackHandler(isIos) {
        if (dynamicTypeHost.value?.isFullScreen() == true) {
            dynamicTypeHost.value?.toggleFullScreen()
        } else if (videoPlayerHost.value?.isFullScreen() == true) {
            videoPlayerHost.value?.toggleFullScreen()
        } else {
            goSystemBack()
        }
    }

    // BoxWithConstraints supplies the maximum width and height that NewVideoScreenContent uses for
    // orientation and video height.
    BoxWithConstraints(Modifier.fillMaxSize()) {

        // The State and MutableState objects are passed themselves rather than their values. The
        // content then reads them at the point of use, and its lambdas can write back to the same
        // screen-level state.
        NewVideoScreenContent(
            commonUiStateDelegate = commonUiState,
            youtubeVideoUrlDelegate = youtubeVideoUrl,
            scrollState = scrollState,
            viewModel = viewModel,
            goSystemBack = goSystemBack,
            videoPlayerHostDelegate = videoPlayerHost,
            fullName = fullName,
            phoneNumber = phoneNumber,
            dynamicTypeHostDelegate = dynamicTypeHost,
            showVideoPlayerDelegate = showVideoPlayer,
            email = email,
            studentId = studentId,
            expandedDelegate = expanded,
            goPDFScreen = goPDFScreen,
            videoDetailsDelegate = videoDetails,
            refreshVideoScreen = refreshVideoScreen,
            showPurchaseDialogueDelegate = showPurchaseDialogue,
            videoListDelegate = videoList,
            isFullScreenDelegate = isFullScreen
        )
    }


    // The dialog is shown only while the first element of the triple is true. onVideoClick sets it
    // when a paid video has not been purchased.
    if (showPurchaseDialogue.value.first) {
        PurchaseDialog(
            commonUiState.value.isVerificationLoading,
            showPurchaseDialogue.value.third,
            onConfirm = {
                contentPackageId.value?.let {
                    // The caller navigates only if the view model already has a package id.
                    // Otherwise confirm just closes the dialog. In both cases the triple is reset
                    // so the dialog goes away.
                    goDescriptionScreen(it)
                }
                showPurchaseDialogue.value = Triple(false, "", "")
            },
            onDismiss = {
                showPurchaseDialogue.value = Triple(false, "", "")
            }
        )
    }
}

// Lays out a video's title, summary, notes, instructor and the list of other classes.
@Composable
private fun VideoContentSection(
    videoDetails: VideosResponse, videoList: List<VideosResponse>?,
    expanded: Boolean, onExpandClick: () -> Unit,
    onNoteClick: (String) -> Unit, onVideoClick: (VideosResponse) -> Unit
) {
    // Nepali language with full format style and full names. Uploaded dates in the list below are
    // shown in the Nepali calendar with this locale.
    val nepLocale = NepaliDateLocale(NepaliDatePickerLang.NEPALI, NepaliDateFormatStyle.FULL, NameFormat.FULL, NameFormat.FULL)
    // The whole section is one click target that toggles expansion. animateContentSize runs a 200
    // ms FastOutSlowIn tween whenever the title's line limit changes the height.
    Column(Modifier.fillMaxWidth().sClickable(onClick = onExpandClick).animateContentSize(tween(200, easing = FastOutSlowInEasing)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(8.dp))
        // A null name shows as empty text. The title is capped at two lines until the section is
        // expanded.
        STextView(videoDetails.videoName ?: "", Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            maxLines = if (expanded) Int.MAX_VALUE else 2)
        Spacer(Modifier.height(12.dp))
        STextView("Summary", Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium))
        Spacer(Modifier.height(6.dp))
        ExpandableText(videoDetails.description ?: "", Modifier.padding(horizontal = 16.dp),
            textStyle = MaterialTheme.typography.labelMedium,
            textColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f))
        // The notes row is added only when the video has a non-empty note value, so videos without
        // notes show no icon.
        if (!videoDetails.note.isNullOrEmpty()) {
            LazyRow(Modifier.padding(bottom = 24.dp)) { videoNotesRow(onNoteClick, videoDetails, this) }
        }
        Spacer(Modifier.height(12.dp))
        STextView("Instructor", Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium))
        Spacer(Modifier.height(6.dp))
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            SImageViewAsync(videoDetails.instructorImage ?: "",
                modifier = Modifier.size(40.dp).clip(CircleShape).border(2.dp, Color.White, CircleShape))
            Spacer(Modifier.width(8.dp))
            Column(verticalArrangement = Arrangement.Center) {
                STextView(videoDetails.instructor ?: "", color = Color.Black,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium))
            }
        }
        // The divider, heading and cards appear only when the list is non-null and non-empty.
        if (!videoList.isNullOrEmpty()) {
            Spacer(Modifier.height(12.dp))
            HorizontalDivider(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.6f))
            Spacer(Modifier.height(12.dp))
            STextView("All Classes", Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium))
            // Each card shows thumbnail, formatted duration, name, date, paid and purchased flags
            // and description. The card whose id equals the current video's id is marked as
            // playing, and a tap goes to onVideoClick.
            videoList.forEach { video ->
                VideoCard(video.thumbnail ?: "",
                    formatTime(video.duration), video.videoName ?: "",
                    video.uploadedAt?.takeIf { it.isNotEmpty() }?.let {
                        // An empty or null upload time gives a null date label. Otherwise the ISO
                        // timestamp is converted to a Nepali date and formatted with the locale
                        // above.
                        NepaliDateConverter.formatNepaliDate(NepaliDateConverter.getNepaliDateTimeFromIsoFormat(it).customCalendar, nepLocale)
                    }, false, video.isPaid, video.isPurchased, description = video.description ?: "",
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    isCurrentlyPlaying = video.id == videoDetails.id, onClick = { onVideoClick(video) })
            }
        }
    }
}

/**
 * Purchase prompt. Confirm is disabled while verification is loading, and the body names the
 * content type in lower case. For example, "Video" gives "Please purchase video to view it."
 */
@Composable
private fun PurchaseDialog(
    isLoading: Boolean,
    contentType: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping outside the dialog calls the same onDismiss as the second button, so both paths
    // reset the dialog state in NewVideoScreen.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                enabled = !isLoading,
                content = ComposableSingletonsNewVideoScreenKt.buyLambda
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = ComposableSingletonsNewVideoScreenKt.laterLambda
            )
        },
        title = ComposableSingletonsNewVideoScreenKt.purchasePackageLambda,
        text = {
            Text("Please purchase ${contentType.lowercase()} to view it.")
        }
    )
}

// The notes row: a leading spacer, then the PDF icon that opens the video's note.
private fun videoNotesRow(onNoteClick: (String) -> Unit, videoDetails: VideosResponse, scope: LazyListScope) {
    // Two LazyRow items are added: a leading spacer item, then a clickable icon. The icon passes
    // the video's note to onNoteClick, or an empty string when the note is null.
    scope.item(content = ComposableSingletonsNewVideoScreenKt.notesRowSpacer)
    scope.item {
        Box(Modifier.sClickable { onNoteClick(videoDetails.note ?: "") }) {
            ComposableSingletonsNewVideoScreenKt.noteIcon()
        }
    }
}

/**
 * These helpers return the current value of a State. When called during composition, the read is
 * recorded, so the calling composable recomposes when that state changes.
 */
private fun readCommonUiState(commonUiStateState: State<CommonUiState>): CommonUiState = commonUiStateState.value

private fun readVideoList(videoListState: State<List<VideosResponse>?>): List<VideosResponse>? = videoListState.value

private fun readVideoDetails(videoDetailsState: State<VideosResponse>): VideosResponse = videoDetailsState.value

private fun readYoutubeVideoUrl(youtubeVideoUrlState: State<StreamingData?>): StreamingData? = youtubeVideoUrlState.value

private fun readContentPackageId(contentPackageIdState: State<String>): String = contentPackageIdState.value

private fun readIsFullScreen(isFullScreenState: MutableState<Boolean>): Boolean = isFullScreenState.value

/**
 * Writes into the MutableState owned by NewVideoScreen. Every reader of that state recomposes
 * after the write.
 */
private fun writeIsFullScreen(isFullScreenState: MutableState<Boolean>, value: Boolean) {
    isFullScreenState.value = value
}

private fun readShowVideoPlayer(showVideoPlayerState: MutableState<Boolean>): Boolean = showVideoPlayerState.value

private fun writeShowVideoPlayer(showVideoPlayerState: MutableState<Boolean>, value: Boolean) {
    showVideoPlayerState.value = value
}

private fun readExpanded(expandedState: MutableState<Boolean>): Boolean = expandedState.value

/**
 * Used by the expand toggle lambda, which reads the current value and writes its negation.
 */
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
        // The YouTube host is created only when the link is non-empty, the target is not desktop
        // and the stream type is YOUTUBE. Any other case gives null, and the layout then falls
        // back to the dynamic host. The non-null assertion relies on the non-empty check above.
        MediaPlayerHost(
            mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
            screenResize = ScreenResize.FIT,
            videoDetails = VideoDetails(viewModel.videoId)
        )
    } else {
        // A null host means the layout does not compose this player.
        null
    }

// Player for the stream type; encrypted HLS streams get a DRM config
@OptIn(ExperimentalStdlibApi::class)
private fun createDynamicHost(
    viewModel: NewVideoViewModel,
    youtubeVideoUrlState: State<StreamingData?>
): MediaPlayerHost? =
    if (!readYoutubeVideoUrl(youtubeVideoUrlState)?.link.isNullOrEmpty()) {
        // A host is chosen by stream type. S3_M3U8_C gets a ClearKey configuration built from
        // keyId and key. S3_M3U8_A gets a custom AES-128 configuration. YOUTUBE and every other
        // type get a plain host.
        when (readYoutubeVideoUrl(youtubeVideoUrlState)?.type) {
            StreamType.YOUTUBE -> MediaPlayerHost(
                mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                screenResize = ScreenResize.FIT
            )
            // keyId and key are passed straight from the streaming data. A missing value falls
            // back to an empty string.
            StreamType.S3_M3U8_C -> MediaPlayerHost(
                mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                screenResize = ScreenResize.FIT,
                drmConfig = DrmConfig(
                    keyId = readYoutubeVideoUrl(youtubeVideoUrlState)?.keyId ?: "",
                    key = readYoutubeVideoUrl(youtubeVideoUrlState)?.key ?: "",
                    drmType = DrmType.CLEAR_KEY_ENC
                )
            )
            // The key is parsed as a hex string with the stdlib hexToByteArray, which is why the
            // function opts into ExperimentalStdlibApi. That call throws IllegalArgumentException
            // on text that is not valid hex. A null key gives a null aesKey.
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
                // Any other stream type, including a null type, plays the link directly with the
                // video id attached.
                MediaPlayerHost(
                    mediaUrl = readYoutubeVideoUrl(youtubeVideoUrlState)?.link!!,
                    screenResize = ScreenResize.FIT,
                    videoDetails = VideoDetails(viewModel.videoId)
                )
            }
        }
    } else {
        // An empty or null link gives no host, so no player appears. This matches the content
        // function, which draws nothing when the link is empty.
        null
    }

private fun pauseHosts(
    goSystemBack: () -> Unit,
    videoPlayerHostState: State<MediaPlayerHost?>,
    dynamicTypeHostState: State<MediaPlayerHost?>
) {
    readVideoPlayerHost(videoPlayerHostState)?.pause()
    readDynamicTypeHost(dynamicTypeHostState)?.pause()
    goSystemBack()
}

/**
 * Watermark used only by the desktop player. It shows full name, email and student id on a 40
 * percent black background.
 */
@Composable
private fun StudentInfo(
    fullName: State<String?>,
    email: State<String?>,
    studentId: State<String?>
) {
    Column(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.4f))
    ) {
        STextView(
            text = fullName.value.toString(),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = email.value.toString(),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = studentId.value.toString(),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    }
}

/**
 * Opens the PDF screen with a title made of the video name plus " Note" and the note value. For
 * example, a video named "Algebra 1" gives the title "Algebra 1 Note".
 */
private fun openVideoNote(
    goPDFScreen: (String, String) -> Unit,
    videoDetails: State<VideosResponse>,
    note: String
) {
    goPDFScreen(videoDetails.value.videoName + " Note", note)
}

/**
 * Handles a tap in the class list. Free videos and purchased paid videos reload the screen. Paid,
 * unpurchased videos start the purchase flow. isPaid is nullable, and only an explicit true counts
 * as paid, so null is handled like a free video.
 */
private fun onVideoClick(
    cVideoList: NewVideoViewModel,
    refreshVideoScreen: (String, String) -> Unit,
    purchaseDialogueData: MutableState<Triple<Boolean, String, String>>,
    video: VideosResponse,
) {
    if (video.isPaid == true) {
        if (video.isPurchased) {
            video.id?.let {
                // The current video's player cache is released, keyed by the id still in the view
                // model, before the caller reloads the screen for the new video. The new video is
                // handed over as its id plus a JSON-encoded copy of the whole response.
                releaseCache(cVideoList.videoId)
                refreshVideoScreen(it, Json.encodeToString(video))
            }
        } else {
            // The package id for the video is requested from the view model when the video has an
            // id. The dialog is opened either way, with "Video" as the content type shown in its
            // text.
            video.id?.let { id -> cVideoList.getContentPackageId(id, "video") }
            purchaseDialogueData.value = Triple(true, "", "Video")
        }
    } else {
        video.id?.let {
            releaseCache(cVideoList.videoId)
            refreshVideoScreen(it, Json.encodeToString(video))
        }
    }
}

/**
 * Back from the desktop landscape header. Both hosts are paused before the screen is left. This
 * way nothing keeps playing once the screen is gone.
 */
private fun exitVideoPlayer(
    goSystemBack: () -> Unit,
    videoPlayerHost: State<MediaPlayerHost?>,
    declarativeImageHost: State<MediaPlayerHost?>,
    showVideoPlayer: MutableState<Boolean>
) {
    videoPlayerHost.value?.pause()
    declarativeImageHost.value?.pause()
    // Turning this off drops the desktop player from composition before goSystemBack runs.
    showVideoPlayer.value = false
    goSystemBack()
}

private fun openVideoNoteFromPlayer(
    goPDFScreen: (String, String) -> Unit,
    videoDetails: State<VideosResponse>,
    note: String
) {
    goPDFScreen(videoDetails.value.videoName + " Note", note)
}

private fun onVideoSelected(
    cVideoList: NewVideoViewModel,
    refreshVideoScreen: (String, String) -> Unit,
    purchaseDialogueData: MutableState<Triple<Boolean, String, String>>,
    video: VideosResponse
) {
    if (video.isPaid == true) {
        if (video.isPurchased) {
            video.id?.let {
                refreshVideoScreen(it, Json.encodeToString(video))
            }
        } else {
            video.id?.let { id -> cVideoList.getContentPackageId(id, "video") }
            purchaseDialogueData.value = Triple(true, "", "Video")
        }
    } else {
        video.id?.let {
            refreshVideoScreen(it, Json.encodeToString(video))
        }
    }
}

// Dark translucent column that shows the full name and the phone number.

@Composable
private fun nameAndPhoneOverlay(fullName: State<String?>, phoneNumber: State<String?>) {
    // Watermark for the non-desktop players. Each line is drawn at 0.8 alpha over a 40 percent
    // black background.
    Column(
        modifier = Modifier.background(color = Color.Black.copy(alpha = 0.4f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        STextView(
            text = fullName.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = phoneNumber.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    }
}

@Composable
private fun nameAndPhoneOverlayCopy(fullName: State<String?>, phoneNumber: State<String?>) {
    Column(
        modifier = Modifier.background(color = Color.Black.copy(alpha = 0.4f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        STextView(
            text = fullName.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = phoneNumber.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    }
}

// Part of the NewVideoScreen composable: the content shown inside the
// BoxWithConstraints. It lays out the loading state, the video player
// for the current stream and the scrollable video list.
@Composable
private fun BoxWithConstraintsScope.NewVideoScreenContent(
    commonUiStateDelegate: State<CommonUiState>,
    youtubeVideoUrlDelegate: State<StreamingData?>,
    scrollState: ScrollState,
    viewModel: NewVideoViewModel,
    goSystemBack: () -> Unit,
    videoPlayerHostDelegate: State<MediaPlayerHost?>,
    fullName: State<String?>,
    phoneNumber: State<String?>,
    dynamicTypeHostDelegate: State<MediaPlayerHost?>,
    showVideoPlayerDelegate: MutableState<Boolean>,
    email: State<String?>,
    studentId: State<String?>,
    expandedDelegate: MutableState<Boolean>,
    goPDFScreen: (String, String) -> Unit,
    videoDetailsDelegate: State<VideosResponse>,
    refreshVideoScreen: (String, String) -> Unit,
    showPurchaseDialogueDelegate: MutableState<Triple<Boolean, String, String>>,
    videoListDelegate: State<List<VideosResponse>?>,
    isFullScreenDelegate: MutableState<Boolean>
) {
    // constraints are in pixels, and maxWidth below is in dp. Only the ratio matters for the
    // orientation check, so comparing the two pixel values is enough. For example, 2400 by 1080
    // counts as landscape.
    val screenHeight = constraints.maxHeight
    val screenWidth = constraints.maxWidth
    val isLandscape = screenWidth > screenHeight

    // Responsive values

    val videoHeight = (maxWidth.value * 9 / 16).dp

    // While the UI is loading, only a centred progress indicator is shown. No player or list is
    // built.
    if (readCommonUiState(commonUiStateDelegate).isUiLoading) {

        Box(
            modifier = Modifier
                .fillMaxSize(),

            contentAlignment = Alignment.Center
        ) {
            CircularProgress()
        }


    } else {
        val _videoUrl = readYoutubeVideoUrl(youtubeVideoUrlDelegate)?.link
        // When not loading but the link is null or empty, nothing is drawn at all.
        if (_videoUrl.isNullOrEmpty().not()) {
            Row(modifier = Modifier.fillMaxSize()) {
                // In landscape, the player column is weighted against the 0.4 side column. On
                // desktop this gives 0.9 / 1.3, about 69 percent of the width, and elsewhere 0.6 /
                // 1.0, or 60 percent. In full screen the side column is absent, so this weighted
                // column takes the whole row.
                Column(
                    modifier = Modifier
                        .then(
                            when {
                                // Landscape: video section gets the larger weight
                                isLandscape -> {
                                    if (isDesktop()) {
                                        Modifier.weight(0.9f)
                                    } else
                                        Modifier.weight(0.6f)

                                }
                                // Portrait: Full width
                                else -> Modifier.fillMaxWidth()
                            }
                        )
                        .background(Color.White)
                ) {
                    // An empty Box measures to its padding, so this acts as a spacer the height of
                    // the status bar inset above the player.
                    Box(
                        modifier = Modifier
                            .statusBarsPadding(),
                    )

                    when {
                        !isDesktop() -> {
                            // This check reads the view model's flow value directly, not the
                            // collected State. The YouTube player is used only when the stream
                            // type is YOUTUBE and that host exists.
                            if (viewModel.youtubeVideoUrl.value?.type == StreamType.YOUTUBE &&
                                readVideoPlayerHost(videoPlayerHostDelegate) != null
                            ) {
                                // Non-null was checked in the condition just above.
                                val videoHost = readVideoPlayerHost(videoPlayerHostDelegate)!!
                                val videoPlayerConfig = VideoPlayerConfig(
                                    watermarkConfig = WatermarkConfig(
                                        timeToHideInMillis = 10000L,
                                        delayInMillis = 1000L,
                                        watermarkContent = {
                                            nameAndPhoneOverlay(fullName, phoneNumber)
                                        }
                                    ),
                                    onBackPress = {
                                        goSystemBack()
                                    }
                                )
                                // In landscape the player fills the column height. In portrait it
                                // gets the 16:9 height computed from the width.
                                VideoPlayerComposable(
                                    modifier = Modifier
                                        .then(
                                            if (isLandscape) {

                                                // In landscape, fill available height
                                                Modifier.fillMaxHeight()

                                            } else {

                                                Modifier.height(videoHeight)

                                            }
                                        ),
                                    playerHost = videoHost,
                                    config = videoPlayerConfig,
                                )

                            } else if (readDynamicTypeHost(dynamicTypeHostDelegate) != null) {

                                // Fallback player for every non-YouTube stream on non-desktop
                                // targets. It also covers a YouTube stream if the YouTube host is
                                // null.
                                val dynamicTypeHost = readDynamicTypeHost(dynamicTypeHostDelegate)!!

                                val videoPlayerConfig = VideoPlayerConfig(
                                    watermarkConfig = WatermarkConfig(
                                        timeToHideInMillis = 10000L,
                                        delayInMillis = 1000L,
                                        watermarkContent = {
                                            nameAndPhoneOverlay(fullName, phoneNumber)
                                        }
                                    ),
                                    onBackPress = {
                                        goSystemBack()
                                    }
                                )
                                // The black background fills any area around the video, since the
                                // hosts use ScreenResize.FIT.
                                VideoPlayerComposable(
                                    modifier = Modifier
                                        .background(Color.Black)
                                        .then(
                                            if (isLandscape) {

                                                // In landscape, fill available height
                                                Modifier.fillMaxHeight()

                                            } else {

                                                Modifier.height(videoHeight)

                                            }
                                        ),
                                    playerHost = dynamicTypeHost,
                                    config = videoPlayerConfig,
                                )

                            }
                        }

                        // The desktop player is composed only while a dynamic host exists, the
                        // player has not been dismissed, and no screen capture is detected. When
                        // capture is detected, the player is removed from composition.
                        isDesktop() &&
                            readDynamicTypeHost(dynamicTypeHostDelegate) != null &&
                            readShowVideoPlayer(showVideoPlayerDelegate) &&
                            !isScreenCaptureDetectedObject.value -> {
                            val dynamicTypeHost = readDynamicTypeHost(dynamicTypeHostDelegate)!!
                            // On desktop, the watermark shows full name, email and student id
                            // instead of name and phone.
                            val videoPlayerConfig = VideoPlayerConfig(
                                watermarkConfig = WatermarkConfig(
                                    timeToHideInMillis = 10000L,
                                    delayInMillis = 1000L,
                                    watermarkContent = {
                                        StudentInfo(fullName, email, studentId)
                                    }
                                ),
                                onBackPress = {
                                    goSystemBack()
                                }
                            )
                            // In portrait the width is filled and then the 16:9 height applied. In
                            // landscape both modifiers fill the height.
                            VideoPlayerComposable(
                                modifier = Modifier
                                    .then(
                                        if (isLandscape) {

                                            // In landscape, fill available height
                                            Modifier.fillMaxHeight()

                                        } else {

                                            Modifier.fillMaxWidth()

                                        }
                                    )
                                    .then(
                                        if (isLandscape) {

                                            // In landscape, fill available height
                                            Modifier.fillMaxHeight()

                                        } else {

                                            Modifier.height(videoHeight)

                                        }
                                    ),
                                playerHost = dynamicTypeHost,
                                config = videoPlayerConfig,
                            )
                        }
                    }


                    // In portrait, the details and list sit under the player in the same column
                    // and scroll vertically. In landscape they move to the side column below.
                    if (!isLandscape) {

                        Column(
                            modifier = Modifier
                                .then(
                                    if (isLandscape) {

                                        Modifier.weight(0.4f)

                                    } else {

                                        Modifier.fillMaxWidth()

                                    }
                                )
                                .verticalScroll(scrollState),

                            verticalArrangement = Arrangement.Top,

                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Video details and video list
                            VideoContentSection(
                                readVideoDetails(videoDetailsDelegate),
                                readVideoList(videoListDelegate),
                                readExpanded(expandedDelegate),
                                remember(expandedDelegate) { { writeExpanded(expandedDelegate, !readExpanded(expandedDelegate)) } },
                                remember(goPDFScreen, videoDetailsDelegate) {
                                    { given -> openVideoNote(goPDFScreen, videoDetailsDelegate, given) }
                                },
                                remember(viewModel, refreshVideoScreen, showPurchaseDialogueDelegate) {
                                    { given -> onVideoClick(cVideoList = viewModel, refreshVideoScreen = refreshVideoScreen, purchaseDialogueData = showPurchaseDialogueDelegate, video = given) }
                                }
                            )

                            // Padding for the navigation bar inset plus 48 dp keeps the last card
                            // clear of the bottom edge.
                            Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 48.dp))
                        }
                    }
                }

                // Right Side Content (Landscape Only)
                if (isLandscape && !readIsFullScreen(isFullScreenDelegate)) {
                    // Additional content in landscape mode

                    Column(
                        modifier = Modifier
                            .then(
                                if (isLandscape) {

                                    Modifier.weight(0.4f)

                                } else {

                                    Modifier.fillMaxWidth()

                                }
                            )
                            .verticalScroll(scrollState),

                        verticalArrangement = Arrangement.Top,

                        horizontalAlignment = Alignment.Start,
                    ) {

                        // Only desktop gets a back arrow here. It goes through exitVideoPlayer, so
                        // both hosts pause and the player is hidden before navigation.
                        if (isDesktop()) {

                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .size(48.dp)
                                    .sClickable {
                                        exitVideoPlayer(goSystemBack = goSystemBack, videoPlayerHost = videoPlayerHostDelegate, declarativeImageHost = dynamicTypeHostDelegate, showVideoPlayer = showVideoPlayerDelegate)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                SIconView(
                                    painter = painterResource(Res.drawable.arrow_left),
                                    modifier = Modifier.align(Alignment.Center),
                                    contentDescription = "Go Back"
                                )
                            }
                        }


                        // Video details and video list
                        VideoContentSection(
                            readVideoDetails(videoDetailsDelegate),
                            readVideoList(videoListDelegate),
                            readExpanded(expandedDelegate),
                            remember(expandedDelegate) { { writeExpanded(expandedDelegate, !readExpanded(expandedDelegate)) } },
                            remember(goPDFScreen, videoDetailsDelegate) {
                                { given -> openVideoNote(goPDFScreen, videoDetailsDelegate, given) }
                            },
                            remember(refreshVideoScreen, viewModel, showPurchaseDialogueDelegate) {
                                { given -> onVideoClick(cVideoList = viewModel, refreshVideoScreen = refreshVideoScreen, purchaseDialogueData = showPurchaseDialogueDelegate, video = given) }
                            }
                        )

                        // Same bottom inset and 48 dp padding as the portrait column, so the end
                        // of the list stays reachable.
                        Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 48.dp))
                    }
                }
            }
        }
    }
}
