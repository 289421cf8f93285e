package com.midalio.home.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.arrow_left
import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.model.VideoPlayerConfig
import norderio.videoplayer.model.WatermarkConfig
import norderio.videoplayer.ui.video.VideoPlayerComposable
import norderio.videoplayer.util.isDesktop
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.constant.isScreenCaptureDetectedObject
import com.selvario.models.home.VideosResponse
import com.selvario.video.data.StreamType
import com.selvario.video.data.StreamingData
import com.selvario.video.viewmodel.NewVideoViewModel
import org.jetbrains.compose.resources.painterResource

// Part of the NewVideoScreen composable: the content shown inside the
// BoxWithConstraints. It lays out the loading state, the video player
// for the current stream and the scrollable video list.
@Composable
private fun BoxWithConstraintsScope.NewVideoScreenContent(
    commonUiStateDelegate: State<Any?>,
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
    goPDFScreen: (VideosResponse?, String) -> Unit,
    videoDetailsDelegate: State<VideosResponse?>,
    refreshVideoScreen: () -> Unit,
    showPurchaseDialogueDelegate: MutableState<Boolean>,
    videoListDelegate: State<List<VideosResponse>>,
    isFullScreenDelegate: MutableState<Boolean>
) {
    val screenHeight = constraints.maxHeight
    val screenWidth = constraints.maxWidth
    // constraints are in pixels, but only their ratio matters here. A square box counts as
    // portrait, because the comparison is strict.
    val isLandscape = screenWidth > screenHeight

    // Responsive values

    val videoHeight = (maxWidth.value * 9 / 16).dp

    // While loading, only the spinner is composed, so the player and list are not built until
    // loading ends.
    if (NewVideoScreenLambda4(commonUiStateDelegate).isUiLoading) {

        Box(
            modifier = Modifier
                .fillMaxSize(),

            contentAlignment = Alignment.Center
        ) {
            CircularProgress()
        }


    } else {
        // The player and list appear only when the current stream has a non-empty link. A null
        // StreamingData or an empty link leaves the screen blank except for the loading check
        // above.
        val _videoUrl = NewVideoScreenLambda7(youtubeVideoUrlDelegate)?.link
        if (_videoUrl.isNullOrEmpty().not()) {
            Row(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .then(
                            when {
                                // Landscape: video section gets the larger weight
                                isLandscape -> {
                                    // The right column takes weight 0.4. On desktop the video gets
                                    // 0.9 / 1.3 ≈ 69% of the width, and on mobile it gets 0.6 /
                                    // 1.0 = 60%. In full screen the right column is not composed,
                                    // so this column alone takes the whole row whatever its
                                    // weight.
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
                    // This Box has no content, so statusBarsPadding makes its height exactly the
                    // status bar inset. That pushes the player below the status bar. Removing it
                    // lets the player draw under the status bar.
                    Box(
                        modifier = Modifier
                            .statusBarsPadding(),
                    )

                    // On mobile a YOUTUBE stream uses the video host, and any other type uses the
                    // dynamic host. If the chosen host is still null, no player is drawn and the
                    // details list appears directly under the spacer.
                    when {
                        !isDesktop() -> {
                            if (viewModel.youtubeVideoUrl.value?.type == StreamType.YOUTUBE &&
                                NewVideoScreenLambda24(videoPlayerHostDelegate) != null
                            ) {
                                val videoHost = NewVideoScreenLambda24(videoPlayerHostDelegate)!!
                                // The mobile watermark shows the full name and phone number.
                                // Showing and hiding it is timed by the two millisecond values.
                                val videoPlayerConfig = VideoPlayerConfig(
                                    watermarkConfig = WatermarkConfig(
                                        timeToHideInMillis = 10000L,
                                        delayInMillis = 1000L,
                                        watermarkContent = {
                                            NewVideoScreenLambda30Item100(fullName, phoneNumber)
                                        }
                                    ),
                                    onBackPress = {
                                        goSystemBack()
                                    }
                                )
                                VideoPlayerComposable(
                                    modifier = Modifier
                                        .then(
                                            if (isLandscape) {

                                                // In landscape, fill available height
                                                Modifier.fillMaxHeight()

                                            } else {

                                                // This is a 16:9 height from the box's maxWidth in
                                                // dp. For example, 360dp wide gives 360 * 9 / 16 =
                                                // 202.5dp tall.
                                                Modifier.height(videoHeight)

                                            }
                                        ),
                                    playerHost = videoHost,
                                    config = videoPlayerConfig,
                                )

                            } else if (NewVideoScreenLambda27(dynamicTypeHostDelegate) != null) {

                                val dynamicTypeHost = NewVideoScreenLambda27(dynamicTypeHostDelegate)!!

                                val videoPlayerConfig = VideoPlayerConfig(
                                    watermarkConfig = WatermarkConfig(
                                        timeToHideInMillis = 10000L,
                                        delayInMillis = 1000L,
                                        watermarkContent = {
                                            NewVideoScreenLambda30Item101(fullName, phoneNumber)
                                        }
                                    ),
                                    onBackPress = {
                                        goSystemBack()
                                    }
                                )
                                // The black background fills any letterbox area left by the video
                                // inside the 16:9 or full-height box.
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

                        // On desktop the player is composed only while showVideoPlayer is true and
                        // no screen capture is detected. Once capture is detected, the player
                        // leaves composition and the column shows only the status bar spacer.
                        isDesktop() &&
                            NewVideoScreenLambda27(dynamicTypeHostDelegate) != null &&
                            NewVideoScreenLambda13(showVideoPlayerDelegate) &&
                            !isScreenCaptureDetectedObject.value -> {
                            val dynamicTypeHost = NewVideoScreenLambda27(dynamicTypeHostDelegate)!!
                            // The desktop watermark shows the full name, email and student id
                            // instead of the phone number.
                            val videoPlayerConfig = VideoPlayerConfig(
                                watermarkConfig = WatermarkConfig(
                                    timeToHideInMillis = 10000L,
                                    delayInMillis = 1000L,
                                    watermarkContent = {
                                        NewVideoScreenLambda30Item102(fullName, email, studentId)
                                    }
                                ),
                                onBackPress = {
                                    goSystemBack()
                                }
                            )
                            // In portrait the modifiers combine to full width at the 16:9 height.
                            // In landscape they give full height within the weighted column.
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


                    // In portrait the details and list sit under the player in the same column. In
                    // landscape they move to the right-hand column.
                    if (!isLandscape) {

                        // This column and the landscape right column share one ScrollState. They
                        // never appear together, because one needs portrait and the other
                        // landscape, so the list keeps its scroll position across a rotation.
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
                                NewVideoScreenLambda6(videoDetailsDelegate),
                                NewVideoScreenLambda5(videoListDelegate),
                                NewVideoScreenLambda16(expandedDelegate),
                                remember(expandedDelegate) { { NewVideoScreenLambda17(expandedDelegate, !NewVideoScreenLambda16(expandedDelegate)) } },
                                remember(goPDFScreen, videoDetailsDelegate) {
                                    { given -> goPDFScreen(NewVideoScreenLambda6(videoDetailsDelegate), given) }
                                },
                                remember(viewModel, refreshVideoScreen, showPurchaseDialogueDelegate) {
                                    { given -> NewVideoScreenLambda30Item311(viewModel = viewModel, refreshVideoScreen = refreshVideoScreen, showPurchaseDialogue = showPurchaseDialogueDelegate, given = given) }
                                }
                            )

                            // The bottom spacer is the navigation bar inset plus 48dp. This lets
                            // the last list item scroll clear of the navigation bar.
                            Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 48.dp))
                        }
                    }
                }

                // Right Side Content (Landscape Only)
                if (isLandscape && !NewVideoScreenLambda10(isFullScreenDelegate)) {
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

                        // Only the desktop shows this back button in the side column. On mobile
                        // the player's onBackPress handles going back.
                        if (isDesktop()) {

                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .size(48.dp)
                                    .sClickable {
                                        // The back handler receives both player hosts and the show
                                        // flag along with goSystemBack.
                                        NewVideoScreenLambda30Item300(goSystemBack = goSystemBack, videoPlayerHost = videoPlayerHostDelegate, dynamicTypeHost = dynamicTypeHostDelegate, showVideoPlayer = showVideoPlayerDelegate)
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
                            NewVideoScreenLambda6(videoDetailsDelegate),
                            NewVideoScreenLambda5(videoListDelegate),
                            NewVideoScreenLambda16(expandedDelegate),
                            remember(expandedDelegate) { { NewVideoScreenLambda17(expandedDelegate, !NewVideoScreenLambda16(expandedDelegate)) } },
                            remember(goPDFScreen, videoDetailsDelegate) {
                                { given -> goPDFScreen(NewVideoScreenLambda6(videoDetailsDelegate), given) }
                            },
                            remember(refreshVideoScreen, viewModel, showPurchaseDialogueDelegate) {
                                { given -> NewVideoScreenLambda30Item311(viewModel = viewModel, refreshVideoScreen = refreshVideoScreen, showPurchaseDialogue = showPurchaseDialogueDelegate, given = given) }
                            }
                        )

                        // The bottom spacer gives the same navigation bar clearance as in
                        // portrait.
                        Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 48.dp))
                    }
                }
            }
        }
    }
}
