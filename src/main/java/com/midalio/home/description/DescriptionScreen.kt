/*
 * Renders a course description page with a promo video or image header, the sub-course list,
 * course details, instructors and FAQs, and a bottom bar that shows prices and starts a purchase.
 * DescriptionScreen reads the course, loading flags, errors, reviews and FAQs from
 * DescriptionViewModel. It places DescriptionContent inside a title bar and draws the price row
 * and buy button under it. Playback state is two remembered MutableState holders, a show-video
 * flag and a lazily built MediaPlayerHost. DescriptionScreen creates them, DescriptionContent sets
 * them while composing, and the back helpers clear or pause them before navigation runs.
 */
package com.midalio.home.description

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import norderio.videoplayer.util.isDesktop
import com.midalio.getPlatform
import com.midalio.theme.fadedBlue
import com.selvario.common.handler.formatting.formatDecimal
import com.selvario.components.button.SButton
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.runtime.MutableState
import norderio.videoplayer.host.MediaPlayerHost
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.right_arrow
import norderio.videoplayer.model.ScreenResize
import norderio.videoplayer.model.VideoPlayerConfig
import norderio.videoplayer.ui.video.VideoPlayerComposable
import com.midalio.home.description.component.FaqItem
import com.midalio.home.description.component.ListingCard
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.SRichText
import com.selvario.models.home.PackageSubCourseId
import org.jetbrains.compose.resources.painterResource

/**
 * Entry composable. isPurchased reports a purchase result, where null means nothing to report.
 * onBuyClicked receives package id, name, discounted price text, validity amount, validity period,
 * an image value and a flag. goSecondScreen receives course id, sub-course id and sub-course name.
 */
@Composable
fun DescriptionScreen(
    isPurchased: Boolean? = null,
    viewModel: DescriptionViewModel = koinViewModel(),
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit = { _, _, _, _, _, _, _ -> },
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goSystemBack: () -> Unit = {}
) {
    // Collected with lifecycle awareness, so loading, button and error flags stop updating while
    // the lifecycle is below its active state.
    val commonUI = viewModel.commonUiState.collectAsStateWithLifecycle()

    // Stays null until DescriptionContent first shows the video. It is kept here rather than in
    // the content so the back handler can pause the same player instance.
    val videoPlayerHost = remember { mutableStateOf<MediaPlayerHost?>(null) }
    val shouldShowVideo = remember{ mutableStateOf(false) }

    val textWidth = remember { mutableStateOf(0) }
    // True only off desktop on a platform whose name contains "ios", ignoring case. The system
    // back handler below is enabled only in that case.
    val currentPlatform = !isDesktop() && getPlatform().name.contains("ios", true)
    // Each price falls back to 0.0 when the course or its value is missing, so the arithmetic
    // below never sees null.
    val course = viewModel.course.value
    val packagePrice = course?.packagePrice ?: 0.0
    val packageDiscountPrice = course?.packageDiscountprice ?: 0.0
    // Percent saved relative to the full price, rounded by formatDecimal with 0 places. For
    // example, price 1000 and discount price 800 give (1000 - 800) / 1000 * 100 = 20, shown as
    // "20". A price of zero or less returns "0" before any division by zero can happen.
    val discountPercent = if (packagePrice <= 0.0) {
        "0"
    } else {
        val percent = ((packagePrice - packageDiscountPrice) / packagePrice) * 100

        formatDecimal(percent, 0)
    }

    val subCourseIds = course?.subCourseIds ?: emptyList()
    // Runs while composing: the error shows as a toast and is then cleared through the view model,
    // which removes it from the state on a later pass.
    if (commonUI.value.error != null) {
        SToast(commonUI.value.error!!)
        viewModel.clearError()
    }

    // Keyed on goSystemBack, so the lambda is rebuilt only when the navigation callback changes.
    // The two state holders it captures are remembered, so the captured references stay valid
    // across recompositions.
    val onBackPressed = remember(
        goSystemBack
    ) { { closeVideoAndReturn(
        shouldShowVideo,
        videoPlayerHost,
        goSystemBack
    ) } }
    BackHandler(enabled = currentPlatform, onBack = onBackPressed)
    // Restarts only when isPurchased changes value. true sends the success message with flag true,
    // false sends the failure message with flag false, and null shows nothing.
    LaunchedEffect(isPurchased) {
        if (isPurchased == true) {
            viewModel.showError("Purchased Successfully",true)
        }else if (isPurchased == false) {
            viewModel.showError("Purchased Failed",false)
        }
    }
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { viewModel.topReviews.value?.size ?: 0 })
    // The title bar takes all height left by weight(1f), so the price and buy row stays pinned
    // beneath the scrolling content.
    Column(modifier = Modifier
        .fillMaxSize()) {
        // The title bar back button goes through hideVideoAndReturn, which only clears the
        // show-video flag. The system back path through closeVideoAndReturn also pauses the
        // player.
        STitleBar(
            modifier =Modifier.weight(1f),
            title = "Course Description",
            onBackClicked =remember(goSystemBack) { { hideVideoAndReturn(shouldShowVideo = shouldShowVideo, onBack = goSystemBack) } },
            isLoading = commonUI.value.isUiLoading,
            content = {
                DescriptionContent(
                    viewModel,
                    shouldShowVideo,
                    videoPlayerHost,
                    subCourseIds,
                    goSecondScreen
                )
            },)

        // The bottom bar is left out entirely while the page is loading, so neither price nor
        // button appears before course data is ready.
        if (!commonUI.value.isUiLoading) {
            Row(
                modifier = Modifier
                    .padding(12.dp)
                    .navigationBarsPadding()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The price column and discount badge appear only when the discount price is
                // positive. A free course therefore shows only the button.
                if (packageDiscountPrice > 0.0) {
                    // "$ " is used only when the currency equals "usd" ignoring case. Every other
                    // value, including a missing currency, gets "Rs. ". Amounts go through
                    // formatDecimal with 2 places.
                    val discountedPrice = if (course?.currency?.lowercase() == "usd"){
                        "$ ${formatDecimal(course?.packageDiscountprice, 2)}"
                    }else{
                        "Rs. ${formatDecimal(course?.packageDiscountprice, 2)}"
                    }

                    val originalPrice = if (course?.currency?.lowercase() == "usd"){
                        "$ ${formatDecimal(course?.packagePrice, 2)}"
                    }else{
                        "Rs. ${formatDecimal(course?.packagePrice, 2)}"
                    }
                    // Price column
                    Column {
                        // Discounted price
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows the discounted amount in the primary color. The full price
                            // that follows is struck through.
                            STextView(
                                text = discountedPrice,
                                style = MaterialTheme.typography.titleLarge.copy(
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.SemiBold
                                ),
                                color = MaterialTheme.colorScheme.primary
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            // Original price
                            STextView(
                                text = originalPrice,
                                style = MaterialTheme.typography.labelSmall,
                                color = fadedBlue,
                                textDecoration = TextDecoration.LineThrough
                            )
                        }

                        // Discount badge
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100.dp))
                                .background(
                                    MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                                )
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Shows the percent computed above, for example "20% off".
                            STextView(
                                text = "$discountPercent% off",
                                style = MaterialTheme.typography.labelMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                color = MaterialTheme.colorScheme.onSurface,
                                maxLines = 2
                            )
                        }
                    }


                    // Space between the price column and the button. It is added only when the
                    // price column is shown.
                    Spacer(modifier = Modifier.width(24.dp))
                }
                if (!commonUI.value.isUiLoading) {
                    // The label is "Get it for Free" only when the discount price is exactly 0.0.
                    // A missing course or price gives "Buy Now".
                    SButton(
                        modifier = Modifier.weight(1f),
                        text = if (course?.packageDiscountprice != 0.0) "Buy Now" else "Get it for Free",
                        isLoading = commonUI.value.isPrimaryButtonLoading,
                        isEnabled = !commonUI.value.isPrimaryButtonDisabled,
                        onClick = remember(viewModel, onBuyClicked) { {
                            // Values are read from viewModel.course at click time, not from the
                            // values captured during composition. This matters because the
                            // remembered lambda is keyed only on viewModel and onBuyClicked, and
                            // it still sends current course data.
                            val packageId = viewModel.packageId
                            val packageName = viewModel.course.value?.packageName ?: ""
                            // Built with toString on nullable values, so a missing price or
                            // validity amount reaches onBuyClicked as the text "null".
                            val packageDiscountPrice =
                                viewModel.course.value?.packageDiscountprice.toString()
                            val validValide = viewModel.course.value?.validity?.valid.toString()
                            val validitPeriod = viewModel.course.value?.validity?.period ?: ""

                            // A non-zero or missing discount price passes the banner image, or ""
                            // when there is none. An exact 0.0 passes the literal "freee" in that
                            // position. The final argument is true in both branches.
                            if (viewModel.course.value?.packageDiscountprice != 0.0) {
                                val packageImage = viewModel.course.value?.bannerImage ?: ""

                                onBuyClicked(
                                    packageId,
                                    packageName,
                                    packageDiscountPrice,
                                    validValide,
                                    validitPeriod,
                                    packageImage,
                                    true
                                )
                            } else {
                                onBuyClicked(
                                    packageId,
                                    packageName,
                                    packageDiscountPrice,
                                    validValide,
                                    validitPeriod,
                                    "freee",
                                    true
                                )
                            }
                        } }
                    )
                }
            }
        }
    }
}


/**
 * Thin accessors over the shared MutableState holders. The back helpers below use them instead of
 * touching .value directly.
 */
private fun readVideoPlayerHost(videoPlayerHost: MutableState<MediaPlayerHost?>): MediaPlayerHost? {
    return videoPlayerHost.value
}

private fun writeVideoPlayerHost(videoPlayerHost: MutableState<MediaPlayerHost?>, host: MediaPlayerHost?) {
    videoPlayerHost.value = host
}

private fun readShouldShowVideo(shouldShowVideo: MutableState<Boolean>): Boolean =
    shouldShowVideo.value

private fun writeShouldShowVideo(shouldShowVideo: MutableState<Boolean>, value: Boolean) {
    shouldShowVideo.value = value
}

private fun readTextWidth(textWidth: MutableState<Int>): Int = textWidth.value

private fun writeTextWidth(textWidth: MutableState<Int>, value: Int) {
    textWidth.value = value
}

// Hides the video if it is showing, pauses playback and then navigates back.
private fun closeVideoAndReturn(
    shouldShowVideo: MutableState<Boolean>,
    videoPlayerHost: MutableState<MediaPlayerHost?>,
    onBack: () -> Unit
) {
    // Clears the flag only when it is set, so no state write, and no recomposition, happens when
    // the video is already hidden.
    if (readShouldShowVideo(shouldShowVideo)) {
        writeShouldShowVideo(shouldShowVideo, false)
    }
    // The player is paused before onBack runs so playback does not continue after navigation. The
    // null check covers a host that was never created because the video never showed.
    readVideoPlayerHost(videoPlayerHost)?.pause()
    onBack()
}

// Hides the video and navigates back without touching the player.
private fun hideVideoAndReturn(
    shouldShowVideo: MutableState<Boolean>,
    onBack: () -> Unit
) {
    // The flag is written unconditionally and the player is not paused.
    writeShouldShowVideo(shouldShowVideo, false)
    onBack()
}

private fun descriptionScreenDownloadStart(
    @Suppress("UNUSED_PARAMETER") url: String,
    @Suppress("UNUSED_PARAMETER") fileName: String,
    @Suppress("UNUSED_PARAMETER") mimeType: String
) = Unit

private fun descriptionScreenBatchStart(
    @Suppress("UNUSED_PARAMETER") collectionName: String,
    @Suppress("UNUSED_PARAMETER") combinedFiles: String,
    @Suppress("UNUSED_PARAMETER") jsonKeys: String,
    @Suppress("UNUSED_PARAMETER") sourceId: String,
    @Suppress("UNUSED_PARAMETER") title: String,
    @Suppress("UNUSED_PARAMETER") detailPageUrl: String,
    @Suppress("UNUSED_PARAMETER") resolveMediaForDownload: Boolean
) = Unit


// Content of the description screen's title bar: the promo video or image header, the course title,
// the sub-course list, the course details, instructors and FAQs.
@Composable
fun ColumnScope.DescriptionContent(
    viewModel: DescriptionViewModel,
    shouldShowVideo: MutableState<Boolean>,
    videoPlayerHost: MutableState<MediaPlayerHost?>,
    subCourses: List<PackageSubCourseId>,
    goSecondScreen: (String,String,String) -> Unit
){
    // The header box switches between the video player and the promotional image based on
    // shouldShowVideo.
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(){
            if(shouldShowVideo.value){
                // The host is built once, on the first composition that shows video, and reused
                // after that. Its media address is the YouTube watch page for the course's
                // promoVideoId, and the video fits inside its bounds.
                if(videoPlayerHost.value == null){
                    videoPlayerHost.value = MediaPlayerHost(
                        mediaUrl = "https://www.youtube.com/watch?v=${viewModel.course.value?.promoVideoId}",
                        initialVideoFitMode = ScreenResize.FIT
                    )
                }
                // At this point videoPlayerHost holds the instance assigned just above or on an
                // earlier pass. Seek bar, speed, mute, full-screen, lock and back controls are
                // turned off, while duration text and auto-hiding controls stay on.
                VideoPlayerComposable(
                    modifier = Modifier.fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.Black),
                    playerHost = videoPlayerHost.value!!,
                    playerConfig = VideoPlayerConfig(
                        isSeekBarVisible = false,
                        isDurationVisible = true,
                        seekBarThumbColor = MaterialTheme.colorScheme.primary,
                        seekBarActiveTrackColor = MaterialTheme.colorScheme.primary,
                        seekBarInactiveTrackColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                        durationTextColor = Color.White,
                        seekBarBottomPadding = 12.dp,
                        isAutoHideControlEnabled = true,
                        isFastForwardBackwardEnabled = false,
                        isMuteControlEnabled = false,
                        isSpeedControlEnabled = false,
                        isFullScreenEnabled = false,
                        isScreenLockEnabled = false,
                        enableBackButton = false
                    )
                )
            }
            else{
                // The promotional image shows whenever the flag is false, using "" when the course
                // has no image.
                SImageViewAsync(
                    size = null,
                    image = viewModel.course.value?.promotionalImage ?: "",
                    modifier = Modifier.fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(12.dp)),
                )
                // Sets the flag during composition whenever the course has a non-empty promo video
                // id. The next recomposition then replaces the image with the player. Without a
                // promo video id, the image stays.
                if(viewModel.course.value?.promoVideoId?.isNotEmpty() == true){
                    shouldShowVideo.value = true
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        STextView(
            text = viewModel.course.value?.packageName ?: "",
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))

        // Holds the rounded sub-course panel, aligned to the bottom of the box.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(24.dp))
                    .background(MaterialTheme.colorScheme.surface)
                    .navigationBarsPadding()
            ) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For one fixed package id, the heading uses different wording. The same id
                    // disables row clicks and hides the arrows below.
                    STextView(
                        text = if(viewModel.packageId != "6a128b30070d58200a9b72c7") "Select to see course contents" else "Our provided course titles",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Divider(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Taken from the course's own subCourseIds, which is the same source
                // DescriptionScreen passes in as subCourses. It is used only to decide where
                // dividers go.
                val size = viewModel.course.value?.subCourseIds?.size ?: 0
                // One row per sub-course. A click opens the second screen with the course id (or
                // "" when missing), the sub-course id and its name (or "").
                subCourses.forEachIndexed{ index, item ->
                    val isEnabled = viewModel.packageId != "6a128b30070d58200a9b72c7"
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .sClickable(enabled = isEnabled) {
                                goSecondScreen(
                                    viewModel.course.value?.courseId?.id ?: "", // Course ID
                                    item.id,
                                    item.subCourseName ?: ""
                                )
                            }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Index bubble
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)),
                                contentAlignment = Alignment.Center
                            ) {
                                // Shows the index plus one, so the first sub-course is labeled 1.
                                STextView(
                                    text = "${index + 1}",
                                    style = MaterialTheme.typography.labelLarge.copy(
                                        fontWeight = FontWeight.SemiBold
                                    ),
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }

                            Spacer(modifier = Modifier.width(14.dp))

                            // Course title

                            STextView(
                                text = item.subCourseName ?: "",
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.Medium
                                )
                            )

                        }
                        // Arrow
                        if(viewModel.packageId != "6a128b30070d58200a9b72c7") {
                            // The arrow is drawn only on rows that are clickable.
                            SIconView(
                                painterResource(Res.drawable.right_arrow),
                                colorFilter = ColorFilter.tint(fadedBlue)
                            )
                        }
                    }
                    // Dividers go only between rows. With 3 sub-courses, size is 3, so dividers
                    // follow indices 0 and 1 and none follows the last row.
                    if (index < size - 1) {
                        Divider(
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f)
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The course description goes through SRichText rather than plain text, with "" when it is
        // missing.
        SRichText(
            text = viewModel.course.value?.description ?: "",
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Normal
            ),
            color = Color.Black
        )

        Spacer(modifier = Modifier.height(16.dp))

        STextView(
            text = "Course Details",
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))

        Spacer(modifier = Modifier.height(8.dp))
        // Joins validity amount and period with a space, for example valid 6 and period "Months"
        // give "6 Months". When both are missing, the text is a single space.
        ListingCard(
            text = "${viewModel.course.value?.validity?.valid ?: ""} ${viewModel.course.value?.validity?.period ?: ""}",
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.SemiBold
            ),
            titleText = "Validity:"

        )
        Spacer(modifier = Modifier.height(8.dp))
        ListingCard(
            text = "Recorded lectures, Live doubt solving classes",
            textStyle = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Languages are joined with ", ". A missing list is interpolated by the string template as
        // the text "null".
        ListingCard(
            text = "${viewModel.course.value?.language?.joinToString(", ")}",
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.SemiBold
            ),
            titleText = "Language"
        )

        Spacer(modifier = Modifier.height(16.dp))
        Divider()
        Spacer(modifier = Modifier.height(16.dp))
        STextView(
            text = "Instructor",
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            ),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The tinted instructor panel always takes space. When the course has no instructors, it
        // holds only the closing spacer.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.4f))
                .fillMaxWidth()
        ) {
            // Each instructor gets a 40 dp circular avatar with a white 2 dp ring and a bold name.
            // A missing image or name falls back to "".
            viewModel.course.value?.instructors?.forEach { item ->
                Row(
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SImageViewAsync(
                        size = null,
                        image = item.image ?: "",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .border(2.dp, Color.White, CircleShape)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Column(verticalArrangement = Arrangement.Center) {
                        STextView(
                            text = item.name ?: "",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.SemiBold
                            ),
                            color = Color.Black
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        // The heading and list are drawn only when the FAQ list is non-null and non-empty, so no
        // empty section appears.
        val faqList = viewModel.faqList.value
        if (!faqList.isNullOrEmpty()) {
            STextView(
                text = "Faq's",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                ),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ){
                // Each entry is destructured into its first two components as question and answer.
                // An 8 dp gap follows every item, including the last.
                faqList.forEach{ (question, answer) ->
                    FaqItem(
                        question = question,
                        answer = answer
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

    }
}
