package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import norderio.videoplayer.util.isDesktop
import com.selvario.common.triggerer.Trigger
import com.selvario.components.toast.SToast
import com.selvario.home.dashboard.event.OpenZoomEvent
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.zoom.startZoom
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState

/**
 * Home dashboard: collects the view model state, shows the pull-to-refresh feed
 * and opens Zoom meetings when the view model asks for it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    goAuthGraph: () -> Unit = {},
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goProfileScreen: () -> Unit = {},
    goLawsScreen: () -> Unit = {},
    goVideoScreen: (String, String) -> Unit = { _, _ -> },
    goNoticeScreen: (String, String) -> Unit = { _, _ -> },
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goNoticeListScreen: (String) -> Unit = {},
    goDesktopLoginScreen: () -> Unit = {},
    goTestInstructionScreen: (packageId: String) -> Unit = {},
    goZoomScreen: (String, String, String, String, String, String) -> Unit = { _, _, _, _, _, _ -> },
    goDescriptionScreen: (String) -> Unit = {},
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit =
        { _, _, _, _, _, _, _ -> },
    goCategoryFirstScreen: (name: String, id: String) -> Unit = { _: String, _: String -> },
    goStudyScreen: () -> Unit = {},
    viewModel: DashboardViewModel = koinViewModel(),
) {
    // State Collection
    val studentName by viewModel.fullName.collectAsStateWithLifecycle()
    viewModel.courses.collectAsStateWithLifecycle()
    viewModel.subCourses.collectAsStateWithLifecycle()
    val videoList by viewModel.suggestedVideos.collectAsStateWithLifecycle()
    val noticeList by viewModel.noticeBoardResponse.collectAsStateWithLifecycle()
    val profilePictureUrl by viewModel.profilePicture.collectAsStateWithLifecycle()
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val zoomMeetingList by viewModel.zoomMeetingsResult.collectAsStateWithLifecycle()
    val liveTestList by viewModel.liveTestsResult.collectAsStateWithLifecycle()
    val liveNoticeList by viewModel.liveNotices.collectAsStateWithLifecycle()
    val connectionStatus by viewModel.connectivityStatus.collectAsStateWithLifecycle()
    val categoryList by viewModel.categoryPackages.collectAsStateWithLifecycle()
    // The initial value of null means no event is handled until the view model emits one; the
    // effect below is keyed on this value.
    val openZoomEvent by viewModel.zoomResponseEvent.collectAsStateWithLifecycle(null)

    // State variables
    var showZoomMeeting by rememberSaveable { mutableStateOf(false) }

    // Full names in Nepali for the date, the month and the weekday. The same locale is shared by
    // both date lines below.
    val nepalDateLocale = NepaliDateLocale(
        language = NepaliDatePickerLang.NEPALI,
        formatStyle = NepaliDateFormatStyle.FULL,
        monthNameFormat = NameFormat.FULL,
        dayNameFormat = NameFormat.FULL
    )

    // for desktop
    val uriHandler = LocalUriHandler.current

    // Effects
    LaunchedEffect(openZoomEvent) {
        // The event is handled once: the flag is raised and the event is cleared in the view model
        // straight away. The Zoom call itself runs further down, during composition.
        openZoomEvent?.let { event ->
            when (event) {
                is OpenZoomEvent.OpenZoom -> {
                    // This is rememberSaveable, so a pending request survives a configuration
                    // change until the block at the end of this function consumes it.
                    showZoomMeeting = true
                    viewModel.clearZoomResponseEvent()
                }
            }
        }
    }

    var isExpanded by rememberSaveable { mutableStateOf(false) }
    // The page count lambda reads topReviews each time it is asked, so it follows the current
    // list. A null list gives 0 pages.
    val pagerState =
        androidx.compose.foundation.pager.rememberPagerState(pageCount = { viewModel.topReviews.value?.size ?: 0 })
    // A null notice list gives 0 pages.
    val noticePagerState =
        androidx.compose.foundation.pager.rememberPagerState(pageCount = { noticeList?.size ?: 0 })

    val focusRequester = remember { androidx.compose.ui.focus.FocusRequester() }

    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Runs on first composition and again each time Trigger.shouldRefreshHome changes value.
    LaunchedEffect(Trigger.shouldRefreshHome.value) {
        viewModel.autoTrigger()
    }

    // Runs during composition: the message is shown once and then cleared, so later recompositions
    // do not show the toast again.
    uiState.error?.let { msg ->
        SToast(msg)
        viewModel.clearError()
    }

    val listState = rememberLazyListState()

    // onRefresh is remembered per view model, so the lambda stays stable across recompositions.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = remember(viewModel) { { viewModel.hitOnRefresh() } },
    ) {
        // The feed renders only while uiState.isLoading is true. When it is false, only
        // SLoadingIndicator is drawn.
        if (uiState.isLoading) {
            if (uiState.isError) {
                SFullMessageView(errorMessage = uiState.error.toString())
            } else {

                Box {

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background)
                    ) {

                        LazyColumn(
                            state = listState,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = PaddingSmall)
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.background),
                            verticalArrangement = RowVerticalSpace12
                        ) {

                            // Network Banner
                            val state = connectionStatus
                            // The retry banner becomes the first list item only when connectivity
                            // is Unavailable; any other status adds nothing.
                            if (state == ConnectionStatus.Unavailable) {
                                item {
                                    NoNetworkBannerComposable(
                                        modifier = Modifier.imePadding(),
                                        onClick = remember(viewModel) { { viewModel.retryNetworkConnection() } }
                                    )
                                }
                            }
                            item {
                                // Only the first word of the name is shown. A name with no space
                                // is shown whole, and null shows "Guest".
                                DashboardHeader(
                                    modifier = Modifier.padding(top = 24.dp),
                                    studentName = studentName?.substringBefore(" ") ?: "Guest",
                                    onNotificationClick = { goNoticeListScreen("notice") },
                                    onProfileClick = {
                                        if (isDesktop()) {
                                            // On desktop, profile access is routed to the desktop
                                            // login screen instead.
                                            goDesktopLoginScreen()
                                        } else {
                                            goProfileScreen()
                                        }
                                    },
                                    profilePictureUrl = profilePictureUrl
                                )
                            }

                            item {
                                Column {
                                    // Both lines format the same current date with the same
                                    // locale; only the label differs.
                                    Text(
                                        "Date - ${
                                            Formatter.formatNepaliDate(
                                                nepaliDate = Formatter.nowLocalDateNpt(),
                                                includeDay = true,
                                                isThreeDigitMonth = true,
                                                locale = nepalDateLocale,
                                            )
                                        }",
                                        style = MaterialTheme.typography.titleSmall,
                                        fontWeight = FontWeight.SemiBold,
                                        modifier = Modifier.padding(start = PaddingSmall)
                                    )
                                    // Same value as the line above, under a Nepali label.
                                    Text(
                                        "मिति - ${
                                            Formatter.formatNepaliDate(
                                                nepaliDate = Formatter.nowLocalDateNpt(),
                                                includeDay = true,
                                                isThreeDigitMonth = true,
                                                locale = nepalDateLocale,
                                            )
                                        }",
                                        style = MaterialTheme.typography.titleSmall,
                                        fontWeight = FontWeight.SemiBold,
                                        modifier = Modifier.padding(start = PaddingSmall)
                                    )
                                }
                            }

                            // Announcements (Latest Notices from Input)
                            if (liveNoticeList.isNotEmpty()) {
                                // The item is added only when there is at least one live notice.
                                item {
                                    DashboardAnnouncements(
                                        notices = liveNoticeList,
                                        onViewAllClicked = { goNoticeListScreen("notice") },
                                        onJoinClicked = { liveNote ->
                                            if (isDesktop()) {
                                                // Desktop goes to login instead of the package
                                                // description.
                                                goDesktopLoginScreen()
                                            } else {
                                                goDescriptionScreen(liveNote.packageId)
                                            }
                                        },

                                        )
                                }
                            }

                            // The section is left out when the list is null or empty.
                            if (!zoomMeetingList.isNullOrEmpty()) {
                                item {
                                    DashboardLiveZoomMeetings(
                                        zoomLiveMeetings = zoomMeetingList,
                                        onJoinClicked = { zoomLiveMeeting ->
                                            viewModel.initiateZoom(meetingNumber = zoomLiveMeeting.meetingNumber)
                                        }
                                    )
                                }
                            }

                            item {
                                ChangableNoticeBoard(
                                    modifier = Modifier.padding(bottom = Padding16),
                                    packageId = -1,
                                    canAccess = true,
                                    liveTestBeans = liveTestList,
                                    onCardClicked = { test ->
                                        if (isDesktop()) {
                                            // Desktop goes to login instead of the test
                                            // instructions.
                                            goDesktopLoginScreen()
                                        } else {
                                            // The test id is passed as text.
                                            goTestInstructionScreen(test.testId.toString())
                                        }
                                    },
                                    navigateToDescription = { goDescriptionScreen("p0") },
                                    viewPackageList = { isFree, packageId, navigationId ->
                                        goSecondScreen(
                                            if (isFree) PACKAGE_TYPE_FREE else PACKAGE_TYPE_PAID,
                                            packageId?.toString() ?: "",
                                            navigationId,
                                        )
                                    }
                                )
                            }

                            // Purchased Courses Section
                            item {
                                // View all opens the first category screen with "paid" as the name
                                // and PACKAGE_TYPE_PAID as the id.
                                CourseCarouselSection(
                                    modifier = Modifier.padding(bottom = Padding16),
                                    title = "Purchased Packages",
                                    subTitle = "Access your enrolled courses",
                                    courses = categoryList,
                                    onViewAllClicked = {
                                        goCategoryFirstScreen(
                                            "paid",
                                            PACKAGE_TYPE_PAID
                                        )
                                    },
                                    onBuyClicked = onBuyClicked
                                )
                            }

                            // Question Banks Section
                            item {
                                // Fed from the same categoryList as the purchased section above.
                                QuestionBanksCarouselSection(
                                    pagingItems = categoryList,
                                    onViewAllClicked = { goStudyScreen() }
                                )
                            }

                            // Suggested Videos Section
                            item {
                                // The list position passed by the section is ignored; only the
                                // video's navigation and playback URL are forwarded.
                                SuggestedVideoCarouselSection(
                                    videoBeans = videoList,
                                    onVideoClicked = { _, video ->
                                        goVideoScreen(
                                            video.navigation,
                                            video.playbackUrl,
                                        )
                                    },
                                    onViewAllClicked = { }
                                )
                            }

                            item {
                                Spacer(
                                    Modifier.height(
                                        Padding24
                                    )
                                )
                            }

                            // Notice Board Section
                            item {
                                // Both pager states go to the notice board. pagerState is sized
                                // from topReviews and noticePagerState from noticeList.
                                NoticeBoardCarouselSection(
                                    pagingItems = noticeList,
                                    pagerState = pagerState,
                                    noticePagerState = noticePagerState,
                                    onNoticeClicked = { notice ->
                                        goNoticeScreen(
                                            notice.viewType, notice.navigation
                                        )
                                    }
                                )
                            }

                            // Bottom Spacer
                            item {
                                // Keeps the last section clear of the bottom edge when the list is
                                // scrolled to the end.
                                Spacer(
                                    Modifier.height(
                                        Padding48
                                    )
                                )
                            }
                        }
                    }

                }
            }
        } else {
            SLoadingIndicator()
        }
    }

    // The dialog cannot be closed by back press or an outside tap, and onDismissRequest does
    // nothing. It stays up until isZoomLoading is set false by a Zoom callback or by the desktop
    // branch.
    if (uiState.isZoomLoading) {
        BasicAlertDialog(
            onDismissRequest = remember { {} }, properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            )
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(100.dp)
            ) {
                CircularProgressIndicator()
            }
        }
    }

    // startZoom and openUri run during composition, not inside an effect. Without resetting the
    // flag first, every recomposition while it is true would start the meeting again.
    if (showZoomMeeting) {
        if (!isDesktop()) {
            // The flag is cleared before startZoom, so even a recomposition triggered by the call
            // itself finds it false.
            showZoomMeeting = false
            startZoom(
                viewModel.currentLiveGoData.value?.signature ?: "",
                viewModel.currentLiveGoData.value?.meetingId ?: "",
                viewModel.currentLiveGoData.value?.meetingPassword ?: "",
                viewModel.studentId.value.toString(),
                viewModel.email.value.toString(),
                viewModel.fullName.value.toString(),
                remember(viewModel) {
                    { it: String? ->
                        viewModel.setZoomLoading(false)
                        // On success, the returned signature replaces the stored one, and null is
                        // stored as "". The loading dialog is closed first.
                        viewModel.updateCurrentZoomData(
                            viewModel.currentLiveGoData.value?.copy(signature = it ?: "")
                        )
                    }
                },
                remember(viewModel) {
                    { errorCode: String? ->
                        // Handle the error immediately
                        viewModel.setZoomLoading(false)
                        // On failure, the code is surfaced through the common error state and
                        // shown as a toast. The current meeting data is then dropped.
                        viewModel.setError("Error: $errorCode")
                        viewModel.updateCurrentZoomData(null)
                    }
                },
            )
        } else {
            // Desktop skips the SDK and opens the meeting's redirect URL instead. A null meeting
            // gives an empty URI. The flag and loading state are reset here, because no callback
            // will do it.
            uriHandler.openUri(viewModel.currentLiveGoData.value?.redirectUrl ?: "")
            showZoomMeeting = false
            viewModel.setZoomLoading(false)
        }
    }

}
