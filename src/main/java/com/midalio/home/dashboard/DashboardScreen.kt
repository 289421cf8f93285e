/*
 * Builds the home dashboard screen in Compose from the StateFlows of DashboardViewModel. A
 * pull-to-refresh LazyColumn stacks these sections in order: an offline banner, the greeting
 * header, today's Nepali date, announcements, Zoom meetings, live tests, purchased packages,
 * question banks, suggested videos and the notice board. Every navigation leaves through the
 * lambda parameters, and several clicks go to the desktop login screen instead when isDesktop() is
 * true. A Zoom join runs in steps: the view model emits OpenZoomEvent, an effect sets
 * showZoomMeeting and clears the event, and the bottom block then starts the Zoom SDK on mobile or
 * opens redirectUrl on desktop, while a blocking dialog shows as long as isZoomLoading is set. The
 * academic data dialog is driven by shouldShowDialog and by the view model's field flows, and Done
 * calls submitData.
 */
package com.midalio.home.dashboard

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.button.SIconButton
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.double_arrow
import astra.composeapp.generated.resources.test_file_only_light
import astra.composeapp.generated.resources.test_hammer_only_light
import com.selvario.common.triggerer.Trigger
import com.selvario.components.image.SImageView
import com.selvario.components.progress.CircularProgress
import com.selvario.components.toast.SToast
import com.selvario.home.dashboard.event.OpenZoomEvent
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.zoom.startZoom
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import norderio.videoplayer.util.isDesktop
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import com.midalio.home.dashboard.components.CategoryPackageItem
import com.selvario.components.card.SCard
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.CategoryPackageGroup
import com.selvario.models.home.NoticeList
import com.selvario.models.home.VideosResponse
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import norderio.network.connectivitymonitor.ConnectivityStatus
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TextButton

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
    // The State holder is kept as well as the delegated value, because ZoomMeetingItem and
    // LiveTestItemContent receive the holder and read the current UI state themselves.
    val uiStateHolder = viewModel.commonUiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val zoomMeetingList by viewModel.zoomMeetingsResult.collectAsStateWithLifecycle()
    val liveTestList by viewModel.liveTestsResult.collectAsStateWithLifecycle()
    val liveNoticeList by viewModel.liveNotices.collectAsStateWithLifecycle()
    // The holder is passed to ZoomMeetingItem, which reads the connectivity status itself, and the
    // delegate drives the offline banner here.
    val connectionStatusHolder = viewModel.connectivityStatus.collectAsStateWithLifecycle()
    val connectionStatus by connectionStatusHolder
    val categoryList by viewModel.categoryPackages.collectAsStateWithLifecycle()
    // The initial value null means the effect below does nothing until the view model emits an
    // event.
    val openZoomEvent by viewModel.zoomResponseEvent.collectAsStateWithLifecycle(null)

    // State variables
    var showZoomMeeting by rememberSaveable { mutableStateOf(false) }

    // One locale, Nepali language with full date, month and weekday names, formats both date lines
    // and is also passed to the Zoom meeting and live test items.
    val nepalDateLocale = NepaliDateLocale(
        language = NepaliDatePickerLang.NEPALI,
        dateFormat = NepaliDateFormatStyle.FULL,
        monthName = NameFormat.FULL,
        weekDayName = NameFormat.FULL
    )

    // for desktop
    val uriHandler = LocalUriHandler.current

    // Effects
    LaunchedEffect(openZoomEvent) {
        // After an OpenZoom event the view model clears it, so the key becomes null and the effect
        // runs again doing nothing. A second event can therefore fire again: for example,
        // OpenZoom, then null, then OpenZoom.
        openZoomEvent?.let { event ->
            when (event) {
                is OpenZoomEvent.OpenZoom -> {
                    // The flag is saveable, so a pending open survives a configuration change; the
                    // block at the end of this function consumes it.
                    showZoomMeeting = true
                    viewModel.clearZoomResponseEvent()
                }
            }
        }
    }

    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val pagerState =
        androidx.compose.foundation.pager.rememberPagerState(pageCount = { viewModel.topReviews.value?.size ?: 0 })
    // The page count lambda reads noticeList each time the pager asks, so the number of pages
    // follows the list, and a null list gives 0 pages.
    val noticePagerState =
        androidx.compose.foundation.pager.rememberPagerState(pageCount = { noticeList?.size ?: 0 })

    // Remembering the requester keeps the instance attached by the focusRequester modifier the
    // same as the one asked for focus on first composition.
    val focusRequester = remember { androidx.compose.ui.focus.FocusRequester() }

    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // This effect runs once on entry and again each time the value of Trigger.shouldRefreshHome
    // changes, asking the view model to reload.
    LaunchedEffect(Trigger.shouldRefreshHome.value) {
        viewModel.autoTrigger()
    }

    // When an error is present, the toast is shown and clearError is called in the same
    // composition pass.
    uiState.error?.let { msg ->
        SToast(msg)
        viewModel.clearError()
    }

    val listState = rememberLazyListState()

    // The refresh indicator follows uiState.isRefreshing, and remember(viewModel) keeps one
    // onRefresh lambda instance for as long as the view model is the same.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = remember(viewModel) { { viewModel.hitOnRefresh() } },
        // The R key refreshes; the box takes focus when the screen opens so it receives keys.
        modifier = Modifier
            .onPreviewKeyEvent(remember(viewModel) { RefreshKeyHandler(viewModel) })
            .focusRequester(focusRequester)
            .focusable(),
    ) {
        // The feed renders once loading is over; while loading, only SLoadingIndicator is drawn.
        if (!uiState.isUiLoading) {
            // While an error is set, a full-screen message replaces the whole feed.
            if (uiState.error != null) {
                SFullMessageView(errorMessage = uiState.error.toString())
            } else {

                Box {

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background)
                    ) {

                        // weight(1f) gives the list all the height the column has left, so it
                        // scrolls inside the screen instead of measuring unbounded.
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
                            // The retry banner becomes the first list item only when there is no
                            // connection; any other status adds nothing.
                            if (state == ConnectivityStatus.NOT_CONNECTED) {
                                // Because it is the first item, the banner appears above the
                                // header only while the status is NOT_CONNECTED.
                                item {
                                    NoNetworkBannerComposable(
                                        modifier = Modifier.imePadding(),
                                        onClick = remember(viewModel) { { viewModel.connectivityMonitor.refresh() } }
                                    )
                                }
                            }
                            // The greeting uses the text before the first space of the full name,
                            // so "first last" shows "first" and a name with no space shows whole;
                            // a null name shows "Guest".
                            item {
                                DashboardHeader(
                                    modifier = Modifier.padding(top = 24.dp),
                                    studentName = studentName?.substringBefore(" ") ?: "Guest",
                                    onNotificationClick = { goNoticeListScreen("notice") },
                                    onProfileClick = {
                                        if (isDesktop()) {
                                            // On desktop the avatar leads to the login screen
                                            // instead of the profile.
                                            goDesktopLoginScreen()
                                        } else {
                                            goProfileScreen()
                                        }
                                    },
                                    profilePictureUrl = profilePictureUrl
                                )
                            }

                            // Both lines format the same date for today with the same locale; only
                            // the fixed prefix differs, one English and one Nepali.
                            item {
                                Column {
                                    Text(
                                        "Date - ${
                                            NepaliDateConverter.formatNepaliDate(
                                                date = NepaliDateConverter.getTodayNepaliDate(),
                                                locale = nepalDateLocale,
                                            )
                                        }",
                                        style = MaterialTheme.typography.titleSmall,
                                        fontWeight = FontWeight.SemiBold,
                                        modifier = Modifier.padding(start = PaddingSmall)
                                    )
                                    Text(
                                        "मिति - ${
                                            NepaliDateConverter.formatNepaliDate(
                                                date = NepaliDateConverter.getTodayNepaliDate(),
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
                                // The section is added only when there is at least one live
                                // notice, so an empty list leaves no title behind.
                                item {
                                    DashboardAnnouncements(
                                        notices = liveNoticeList,
                                        onViewAllClicked = { goNoticeListScreen("notice") },
                                        onJoinClicked = { liveNote ->
                                            if (isDesktop()) {
                                                // Desktop goes to login instead of the notice.
                                                goDesktopLoginScreen()
                                            } else {
                                                // A missing title or notice body is passed as an
                                                // empty string, so the notice screen always gets two
                                                // non-null strings.
                                                goNoticeScreen(liveNote.title ?: "", liveNote.notice ?: "")
                                            }
                                        },

                                        )
                                }
                            }

                            // Each item calls ZoomMeetingItem, which returns a function that is
                            // then invoked with this item scope and the index.
                            if (!zoomMeetingList.isNullOrEmpty()) {
                                // Each card joins through JoinZoomMeetingAction, which checks that
                                // the meeting is live and the device is online.
                                items(
                                    zoomMeetingList.size,
                                    itemContent = { index ->
                                        ZoomMeetingItem(zoomMeetingList, uiStateHolder, connectionStatusHolder, viewModel, nepalDateLocale)(this, index)
                                    }
                                )
                            }

                            // Live tests shown on home; a card opens the test instructions.
                            items(
                                liveTestList.size,
                                itemContent = { index ->
                                    LiveTestItemContent(
                                        liveTestList,
                                        uiStateHolder,
                                        { test ->
                                            if (isDesktop()) {
                                                // On desktop a live test card goes to login instead
                                                // of the test instructions.
                                                goDesktopLoginScreen()
                                            } else {
                                                // The test instruction screen receives the value
                                                // handed back by the card, as its packageId
                                                // parameter.
                                                goTestInstructionScreen(test)
                                            }
                                        },
                                        nepalDateLocale
                                    )(this, index)
                                }
                            )

                            // Purchased Courses Section
                            item {
                                // The "View all" action passes "paid" both as the name and,
                                // through PACKAGE_TYPE_PAID, as the id. A null courseId becomes an
                                // empty string.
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
                                    onBuyClicked = onBuyClicked,
                                    courseId = viewModel.courseId ?: "",
                                    onPackageOpen = goDescriptionScreen,
                                    onLinkedCourse = goSecondScreen,
                                    onLinkedCourseCategory = goCategoryFirstScreen,
                                    onChangeCourse = goStudyScreen
                                )
                            }

                            // Question Banks Section
                            item {
                                // Question banks reuse categoryList, the same data as the
                                // purchased packages section, and "View all" opens the study
                                // screen.
                                QuestionBanksCarouselSection(
                                    pagingItems = categoryList,
                                    onViewAllClicked = { goStudyScreen() }
                                )
                            }

                            // Suggested Videos Section
                            item {
                                // A video opens with its id and its details as JSON (OpenVideoAction).
                                SuggestedVideoCarouselSection(
                                    videoBeans = videoList ?: emptyList(),
                                    onVideoClicked = goVideoScreen,
                                    onViewAllClicked = { }
                                )
                            }

                            // This adds 24 dp of space between the video carousel and the notice
                            // board.
                            item {
                                Spacer(
                                    Modifier.height(
                                        Padding24
                                    )
                                )
                            }

                            // Notice Board Section
                            item {
                                // For example, a title "Exam" with notice "Sunday" opens the
                                // notice screen with "Exam \n\n Sunday" and an empty second
                                // argument.
                                NoticeBoardCarouselSection(
                                    pagingItems = noticeList ?: emptyList(),
                                    noticePagerState = noticePagerState,
                                    onNoticeClicked = { notice ->
                                        // A notice has no image: its text joins the title, as in the notice list.
                                        goNoticeScreen(
                                            (notice.title ?: "") + " \n\n " + (notice.notice ?: ""), ""
                                        )
                                    }
                                )
                            }

                            // Bottom Spacer
                            item {
                                // This leaves 48 dp after the notice board at the end of the list.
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
            // While isUiLoading is true, only the centred spinner is drawn inside the refresh box.
            SLoadingIndicator()
        }
    }

    // The dialog ignores dismiss requests, back presses and outside taps. It closes only when
    // setZoomLoading(false) is called, as the Zoom callbacks and the desktop branch below do.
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

    // The backend asks for the academic details through shouldShowDialog; Done sends them.
    if (viewModel.shouldShowDialog.value) {
        // Dismiss requests are ignored, so the dialog stays until shouldShowDialog turns false.
        // The two-argument DataDialogContent overload fills the confirm slot with an empty
        // onDismiss, and the nine-argument overload fills the body.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { DataDialogContent(viewModel) {} },
            title = ComposableSingletonsDashboardScreen.academicDialogTitle,
            text = {
                DataDialogContent(
                    viewModel,
                    viewModel.university.collectAsStateWithLifecycle(),
                    viewModel.college.collectAsStateWithLifecycle(),
                    viewModel.passedYear.collectAsStateWithLifecycle(),
                    viewModel.rollNumber.collectAsStateWithLifecycle(),
                    viewModel.isOption1Checked.collectAsStateWithLifecycle(),
                    viewModel.isOption2Checked.collectAsStateWithLifecycle(),
                    viewModel.isOption3Checked.collectAsStateWithLifecycle()
                )
            }
        )
    }

    // The flag set by the OpenZoom effect is handled here, during composition, once per open
    // request.
    if (showZoomMeeting) {
        if (!isDesktop()) {
            // Resetting the flag before starting makes the next recomposition skip this block, so
            // startZoom is called once per event.
            showZoomMeeting = false
            // The signature, meeting id and password come from currentLiveGoData, and any of them
            // that is null is passed as an empty string.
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
                        // A successful start stops the loading dialog and stores a copy of the
                        // meeting data with the returned signature, where null becomes an empty
                        // string. If no meeting data is held, ?.copy yields null and null is
                        // stored.
                        viewModel.updateCurrentZoomData(
                            viewModel.currentLiveGoData.value?.copy(signature = it ?: "")
                        )
                    }
                },
                remember(viewModel) {
                    { errorCode: String? ->
                        // Handle the error immediately
                        viewModel.setZoomLoading(false)
                        // The error code is shown as "Error: <code>", and the meeting data is
                        // cleared so no stale signature stays behind.
                        viewModel.showError("Error: $errorCode")
                        viewModel.updateCurrentZoomData(null)
                    }
                },
            )
        } else {
            // On desktop the meeting opens in the system handler through redirectUrl, and a
            // missing URL is passed as an empty string.
            uriHandler.openUri(viewModel.currentLiveGoData.value?.redirectUrl ?: "")
            showZoomMeeting = false
            // The loading dialog is closed straight away on desktop, since no SDK callback
            // follows.
            viewModel.setZoomLoading(false)
        }
    }

}

// Scrollable body of the data dialog: study details, roll number and class choices.
@Composable
private fun DataDialogContent(
    viewModel: DashboardViewModel,
    university: State<String>,
    college: State<String>,
    passedYear: State<String>,
    rollNumber: State<String>,
    isOption1Checked: State<Boolean>,
    isOption2Checked: State<Boolean>,
    isOption3Checked: State<Boolean>
) {
    // The content scrolls so that the dropdowns, roll number and checkboxes still fit on short
    // screens, with 12 dp between rows.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each dropdown shows the current flow value, or its prompt text while the value is empty,
        // and forwards a choice to the matching view model handler.
        SSelectionDropdown(
            selectedOption = university.value,
            selectionOptions = viewModel.universityOptions,
            defaultOption = "Select University",
            onOptionSelected = viewModel::onUniversityChanged
        )
        SSelectionDropdown(
            selectedOption = college.value,
            selectionOptions = viewModel.collegeOptions,
            defaultOption = "Select College Name",
            onOptionSelected = viewModel::onCollegeChanged
        )
        SSelectionDropdown(
            selectedOption = passedYear.value,
            selectionOptions = viewModel.passedYearOptions,
            defaultOption = "Select Bachelor's pass year",
            onOptionSelected = viewModel::onPassedYearChanged
        )

        // The roll number is only asked for once a completed pass year is chosen.
        if (passedYear.value.isNotEmpty() && passedYear.value != "Not completed yet") {
            // The number keyboard is only a hint to the input method; onRollNumberInput keeps up
            // to four digits.
            OutlinedTextField(
                value = rollNumber.value,
                onValueChange = { newText -> onRollNumberInput(viewModel, newText) },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsDashboardScreen.rollNumberLabel,
                prefix = ComposableSingletonsDashboardScreen.rollNumberPrefix,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        // A divider separates the study details from the class checkboxes.
        Divider(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            "Joined Lex Nepal on",
            style = MaterialTheme.typography.titleSmall
        )
        // Each checkbox row is bound to its own flag and its own handler in the view model, so the
        // three choices are independent and any number of them can be checked.
        CheckboxRow(
            "\u0969\u0969 \u0914\u0901 \u0905\u0927\u093f\u0935\u0915\u094d\u0924\u093e \u0924\u0939\u0915\u094b \u0924\u092f\u093e\u0930\u0940 \u0915\u0915\u094d\u0937\u093e",
            isOption1Checked.value,
            viewModel::onOption1Changed
        )
        CheckboxRow(
            "\u0969\u0968 \u0914\u0901 \u0905\u0927\u093f\u0935\u0915\u094d\u0924\u093e \u0924\u0939\u0915\u094b \u0924\u092f\u093e\u0930\u0940 \u0915\u0915\u094d\u0937\u093e",
            isOption2Checked.value,
            viewModel::onOption2Changed
        )
        CheckboxRow(
            "\u0969\u0967 \u0914\u0901 \u0905\u0927\u093f\u0935\u0915\u094d\u0924\u093e \u0924\u0939\u0915\u094b \u0924\u092f\u093e\u0930\u0940 \u0915\u0915\u094d\u0937\u093e",
            isOption3Checked.value,
            viewModel::onOption3Changed
        )
    }
}

/**
 * Dropdown with local expanded state: a read-only text field anchors the menu, and picking an
 * option reports it and closes the menu.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SSelectionDropdown(
    selectedOption: String,
    selectionOptions: List<String>,
    defaultOption: String,
    onOptionSelected: (String) -> Unit
) {
    // The expanded flag is plain remember, so an open menu is closed again after the dropdown
    // leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // An empty selection shows the default prompt; for example, "" with "Select College Name"
    // displays the prompt.
    val displayText = if (selectedOption.isEmpty()) defaultOption else selectedOption

    // A tap on the anchor flips the expanded flag, so a second tap closes an open menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = Modifier.fillMaxWidth()
    ) {
        // Being read-only, the field ignores typing and its value changes only when the caller
        // passes a new selectedOption. menuAnchor positions the menu under it.
        TextField(
            value = displayText,
            onValueChange = {},
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor()
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each option becomes one menu item in list order. A click reports the option first
            // and then closes the menu.
            selectionOptions.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    }
                )
            }
        }
    }
}

// Content of the selection dropdown's box: a read-only text field showing the current choice
// (or the default when nothing is selected) and the menu listing all options.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.DropdownContent(
    selectedOption: String,
    defaultOption: String,
    expanded: MutableState<Boolean>,
    selectionOptions: List<String>,
    onOptionSelected: (String) -> Unit,
) {
    val displayText = selectedOption.ifEmpty { defaultOption }
    val menuAnchor = Modifier.menuAnchor().fillMaxWidth()

    OutlinedTextField(
        value = displayText,
        // The field is read-only; typed changes are ignored.
        onValueChange = remember { { _: String -> } },
        modifier = menuAnchor,
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        colors = ExposedDropdownMenuDefaults.textFieldColors(),
    )

    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
    ) {
        for (option in selectionOptions) {
            DropdownMenuItem(
                text = { Text(option) },
                onClick = remember(onOptionSelected, option) {
                    {
                        onOptionSelected(option)
                        expanded.value = false
                    }
                },
            )
        }
    }
}

// Arrow icon that slides back and forth horizontally in an endless loop.
@Composable
fun AnimatedArrowRightLoop() {
    // The value runs linearly from 0 to 16 in 500 ms and then back, so one full back-and-forth
    // cycle takes 1000 ms.
    val infiniteTransition = rememberInfiniteTransition(label = "ArrowTransition")

    val offsetXFloat by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 16f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "OffsetXFloat"
    )

    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The animated float is used directly as a dp offset, so the arrow moves between 0 and
            // 16 dp right of its start.
            Icon(
                painter = painterResource(Res.drawable.double_arrow),
                contentDescription = "Live Arrow",
                modifier = Modifier
                    .offset(x = offsetXFloat.dp, y = 0.dp)
                    .size(32.dp),
                tint = Color.White
            )
        }
    }
}

// Two looping float transitions drive the horizontal offset and the rotation
// of a hammer image drawn over a file icon.
@Composable
fun AnimatedHammerSwingLoop() {
    // The offset animation runs from 0 to 5 and back with the same 500 ms linear timing as the
    // rotation, so the two move in step.
    val offsetXFloat by rememberInfiniteTransition(label = "ArrowTransition").animateFloat(
        initialValue = 0f, targetValue = 5f,
        animationSpec = infiniteRepeatable(tween(500, easing = LinearEasing), RepeatMode.Reverse),
        label = "OffsetXFloat"
    )

    val infiniteTransition = rememberInfiniteTransition(label = "HammerSwing")
    val rotationZ by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 30f,
        animationSpec = infiniteRepeatable(tween(500, easing = LinearEasing), RepeatMode.Reverse),
        label = "RotationZ"
    )

    // Only the x offset is animated. The 23 by 27 dp box holds the file image at its top start and
    // the hammer at its bottom end.
    Box(modifier = Modifier.offset(offsetXFloat.dp).width(23.dp).height(27.dp)) {
        SImageView(
            painter = painterResource(Res.drawable.test_file_only_light),
            contentDescription = "Swinging Hammer",
            modifier = Modifier.width(18.dp).height(23.dp).align(Alignment.TopStart)
        )
        // TransformOrigin(1f, 1f) puts the pivot at the bottom-right corner of the 15 dp box, so
        // the hammer swings between 0 and 30 degrees around that corner.
        Box(
            modifier = Modifier.size(15.dp).align(Alignment.BottomEnd).graphicsLayer(
                rotationZ = rotationZ,
                transformOrigin = TransformOrigin(1f, 1f)
            ),
            contentAlignment = Alignment.Center
        ) {
            SImageView(
                painter = painterResource(Res.drawable.test_hammer_only_light),
                contentDescription = "Swinging Hammer",
            )
        }
    }
}

private fun onZoomError(viewModel: DashboardViewModel, it: String) {
    viewModel.setZoomLoading(false)
    viewModel.showError(it)
}

private fun onZoomFinished(viewModel: DashboardViewModel, it: String) {
    viewModel.setZoomLoading(false)
}

/**
 * Confirm area of the data dialog: a spinner while a submit is loading, otherwise a Done button.
 */
@Composable
private fun DataDialogContent(viewModel: DashboardViewModel,onDismiss : () -> Unit) {

    // The spinner replaces the button while loadSubmitDataButton is true.
    if (viewModel.loadSubmitDataButton.value) {
        CircularProgress()
    }
    else Button(onClick = {
        viewModel.submitData()
        onDismiss()
    }, content = ComposableSingletonsDashboardScreen.doneLabel)




}

// Accepts the roll number only while it has at most four characters, all digits.
private fun onRollNumberInput(
    viewModel: DashboardViewModel,
    newText: String
) {
    // This checks length before digits. For example, "12345" is rejected for length, "12a" is
    // rejected for a non-digit, and "" passes because all() is true on an empty string, so the
    // field can be cleared.
    if (newText.length <= 4) {
        if (newText.all { it.isDigit() }) {
            viewModel.onRollNumberChanged(newText)
        }
    }
}

// Dashboard constants: package types, paddings and list spacing.
const val PACKAGE_TYPE_FREE = "free"
/**
 * PACKAGE_TYPE_PAID is also passed as the id of the category screen from the purchased packages
 * section.
 */
const val PACKAGE_TYPE_PAID = "paid"
private val PaddingSmall = 8.dp
private val Padding16 = 16.dp
private val Padding24 = 24.dp
private val Padding48 = 48.dp
/**
 * This single spacing value sets the 12 dp gap between all items of the dashboard LazyColumn.
 */
private val RowVerticalSpace12 = Arrangement.spacedBy(12.dp)

// Greeting with the student's first name and avatar (opens the profile), and the notifications bell.
@Composable
private fun DashboardHeader(
    modifier: Modifier,
    studentName: String,
    onNotificationClick: () -> Unit,
    onProfileClick: () -> Unit,
    profilePictureUrl: String?,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        SCard(shape = CircleShape, onClick = onProfileClick) {
            // A null or empty URL shows the default person icon, with 8 dp of padding inside a 48
            // dp size, instead of loading an image.
            if (profilePictureUrl.isNullOrEmpty()) {
                Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(48.dp).padding(PaddingSmall))
            } else {
                // The async image is sized 48 in both the modifier and the size parameter, to
                // match the icon fallback.
                SImageViewAsync(image = profilePictureUrl, modifier = Modifier.size(48.dp), size = 48)
            }
        }
        // The weight lets the greeting column take the space left, which pushes the bell button to
        // the end of the row.
        Column(modifier = Modifier.weight(1f).padding(horizontal = PaddingSmall)) {
            STextView(text = "Hello,", style = MaterialTheme.typography.bodyMedium)
            // The name is kept to one line so a long name cannot push the header taller.
            STextView(text = studentName, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold), maxLines = 1)
        }
        SIconButton(icon = Icons.Default.Notifications, onClick = onNotificationClick)
    }
}

@Composable
private fun SLoadingIndicator() {
    // The spinner is centred in a box that fills the refresh area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
private fun SFullMessageView(errorMessage: String) {
    // The error text is centred on the full screen in place of the feed.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        STextView(text = errorMessage, style = MaterialTheme.typography.titleMedium)
    }
}

// Shown while there is no connection; a tap checks the connection again.
@Composable
private fun NoNetworkBannerComposable(modifier: Modifier, onClick: () -> Unit) {
    // The whole card is clickable and its text uses the theme's error colour.
    SCard(modifier = modifier.fillMaxWidth(), onClick = onClick) {
        STextView(
            text = "No Internet Connection. Tap to retry.",
            modifier = Modifier.padding(PaddingSmall),
            color = MaterialTheme.colorScheme.error
        )
    }
}

// Section title with an optional "View all" action.
@Composable
private fun SectionTitle(title: String, subTitle: String? = null, onViewAllClicked: (() -> Unit)? = null) {
    // The title column takes the row width left after the optional action.
    Row(modifier = Modifier.fillMaxWidth().padding(top = PaddingSmall), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            STextView(text = title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
            // The subtitle line is drawn only when a subtitle is given.
            subTitle?.let { STextView(text = it, style = MaterialTheme.typography.bodySmall) }
        }
        // The "View all" button appears only when a callback is passed, so the video and notice
        // board titles have none.
        onViewAllClicked?.let { TextButton(onClick = it) { Text("View all") } }
    }
}

// Live notices pushed over the socket or sent with the home data.
@Composable
private fun DashboardAnnouncements(
    notices: List<NoticeList>,
    onViewAllClicked: () -> Unit,
    onJoinClicked: (NoticeList) -> Unit,
) {
    Column {
        SectionTitle(title = "Announcements", onViewAllClicked = onViewAllClicked)
        // Each notice gets its own card, and a click hands that notice to onJoinClicked.
        notices.forEach { notice ->
            SCard(modifier = Modifier.padding(vertical = 4.dp), onClick = { onJoinClicked(notice) }) {
                LiveNoticeItem(liveNotice = notice)
            }
        }
    }
}

// One row of package cards per category (CategoryPackageItem decides buy, continue and open).
@Composable
private fun CourseCarouselSection(
    modifier: Modifier,
    title: String,
    subTitle: String,
    courses: List<CategoryPackageGroup>,
    onViewAllClicked: () -> Unit,
    onBuyClicked: (String, String, String, String, String, String, Boolean) -> Unit,
    courseId: String,
    onPackageOpen: (String) -> Unit,
    onLinkedCourse: (String, String, String) -> Unit,
    onLinkedCourseCategory: (String, String) -> Unit,
    onChangeCourse: () -> Unit,
) {
    Column(modifier = modifier) {
        SectionTitle(title = title, subTitle = subTitle, onViewAllClicked = onViewAllClicked)
        // One block is emitted per group. A null package list counts as empty, and the category
        // label is drawn only when the group has a title.
        courses.forEach { group ->
            val packages = group.packages ?: emptyList()
            group.category?.title?.let { STextView(text = it, style = MaterialTheme.typography.labelLarge) }
            // One item builder is made per group and then invoked for each index in the row.
            val item = CategoryPackageItem(
                packages, onBuyClicked, onChangeCourse, onLinkedCourse, courseId, onLinkedCourseCategory, onPackageOpen
            )
            // The horizontal list of package cards for the group, 8 dp apart, scrolls inside the
            // vertical list item.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(PaddingSmall)) {
                items(packages.size) { index -> with(item) { invoke(index) } }
            }
        }
    }
}

// The categories of the packages, each opening the study tab.
@Composable
private fun QuestionBanksCarouselSection(pagingItems: List<CategoryPackageGroup>, onViewAllClicked: () -> Unit) {
    Column {
        SectionTitle(title = "Question Banks", onViewAllClicked = onViewAllClicked)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(PaddingSmall)) {
            // A card reads "title (count)". A missing title or package list gives, for example, "
            // (0)", and every card opens the same study screen as "View all".
            items(pagingItems) { group ->
                SCard(onClick = onViewAllClicked) {
                    STextView(
                        text = "${group.category?.title ?: ""} (${group.packages?.size ?: 0})",
                        modifier = Modifier.padding(Padding16)
                    )
                }
            }
        }
    }
}

@Composable
private fun SuggestedVideoCarouselSection(
    videoBeans: List<VideosResponse>,
    onVideoClicked: (String, String) -> Unit,
    onViewAllClicked: () -> Unit,
) {
    // An empty list returns before anything is drawn, so the section title is hidden too.
    if (videoBeans.isEmpty()) return
    Column {
        SectionTitle(title = "Suggested Videos")
        // VideoItemContent builds the item content once, and it is invoked with the row scope and
        // the index.
        val item = VideoItemContent(videoBeans, onVideoClicked)
        LazyRow {
            items(videoBeans.size) { index -> item(this, index) }
        }
    }
}

@Composable
private fun NoticeBoardCarouselSection(
    pagingItems: List<NoticeList>,
    noticePagerState: PagerState,
    onNoticeClicked: (NoticeList) -> Unit,
) {
    // With no notices the section is left out. Otherwise the pager's page count comes from the
    // same notice list, so page indexes stay inside the list.
    if (pagingItems.isEmpty()) return
    Column {
        SectionTitle(title = "Notice Board")
        HorizontalPager(state = noticePagerState) { page ->
            Box(modifier = Modifier.sClickable(onClick = { onNoticeClicked(pagingItems[page]) })) {
                // The clicked page and the drawn page both use pagingItems[page], so a tap always
                // opens the notice that is shown.
                LiveNoticeItem(liveNotice = pagingItems[page])
            }
        }
    }
}

@Composable
private fun CheckboxRow(
    text: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox reflects the given state and passes the new value to the callback, and the
        // row changes only when the caller's state changes.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(text = text)
    }
}

private fun showZoomMeeting(showZoomMeetingState: MutableState<Boolean>): Boolean {
    return showZoomMeetingState.value
}

private fun setShowZoomMeeting(showZoomMeetingState: MutableState<Boolean>, value: Boolean) {
    showZoomMeetingState.value = value
}

private fun isExpanded(isExpandedState: MutableState<Boolean>): Boolean {
    return isExpandedState.value
}
