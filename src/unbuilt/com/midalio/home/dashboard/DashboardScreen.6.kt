/*
 * Renders the home dashboard. On entry it checks a completion flag on viewModel.feed, then either
 * shows onboarding or logs a home screen view and draws a scrolling list: metrics, a greeting,
 * live tests, notices, meetings, packages, a suggested video, winners and notice boards. Every
 * navigation action is handed to the caller through the lambda parameters. A custom Nepali date
 * locale is built once per language and provided through LocalNepaliDateLocale to all content. It
 * is also passed directly to the live test and meeting cards.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.dashboard.components.NoticeCard
import com.selvario.components.pager.PagerIndicator
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

/**
 * The screen reads flows and getters from viewModel and turns user actions into calls of these
 * lambdas. noticeBoardState drives the notice pager near the end of the list.
 */
@Composable fun DashboardScreen(
    commonUiState: CommonUiState,
    noticeBoardState: PagerState,
    viewModel: DashboardViewModel,
    goTestInstructionScreen: (testId: Int) -> Unit,
    goSyllabusBySubjectScreen: (testId: Int, subjectId:Int) -> Unit,
    goIntroductionAndSetupScreen: () -> Unit,
    goNoticeListScreen: (boardId: Int?) -> Unit,
    goChapterWiseNoteScreen: (subjectId: Int?, filter: String) -> Unit,
    goStudyScreen: () -> Unit,
    goNoticeScreen: (title: String, notice: String) -> Unit,
    goVideoScreen: (url: String, title: String?) -> Unit,
    onBuyClicked: (
        packageId: Int,
        packagePrice: String,
        packageName: String,
        packageStartDate: String,
        packageEndDate: String,
        anyQuestionEdName: String,
        phoneNo: String,
    ) -> Unit,
    goDescriptionScreen: (packageId: Int) -> Unit,
    goSecondScreen: (packageName: String, packageDesc: String, webLink: String) -> Unit,
    goCategoryFirstScreen: (catName: String, categoryId: String) -> Unit

) {

    // Starts false, so the dashboard itself is composed first until the effect below has read the
    // completion flag.
    var showOnboarding by remember { mutableStateOf(false) }
    // Set before the flag is read, so the check and the analytics log run at most once while this
    // state is remembered.
    var hasCheckedOnboarding by remember { mutableStateOf(false) }
    val locale = Locale.current.language
    // Keyed on the language code, so the format object is rebuilt only when the language changes.
    // The pattern places day, then month, then year, and the list gives twelve abbreviated month
    // names.
    val customFormatLocale = remember(locale) {
            NepaliDateLocale.ofCustomFormat(
                year = "वर्ष",
                month = "महिना",
                day = "गते",
                datePatternFull = "{d} {M} {y}",
                monthsAbbreviated = listOf(
                    "बैशा.","जेठ.","असार.","साउन.","भदौ.","असोज.","कार्तिक.","मंसिर.","पुस.","माघ.","फागुन.","चैत्र.",
                )
            )
        }

    // The Unit key runs this effect once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (!hasCheckedOnboarding) {
            hasCheckedOnboarding = true
            // The home screen view is logged only when the process is already completed;
            // first-time users see onboarding instead and get no log here.
            if (!viewModel.feed.getProcessCompleted()) {
                showOnboarding = true
            } else {
                com.midalio.core.analytics.AppAnalytics.logScreen(
                    com.midalio.core.analytics.AppAnalytics.SCREEN_HOME,
                )
            }
        }
    }

    // Wrapping both branches means the onboarding flow and the dashboard read the same date
    // locale.
    CompositionLocalProvider(
        value = LocalNepaliDateLocale provides customFormatLocale
    ) {
         if (showOnboarding) {
            // Both exits do the same work: they mark the process completed on the feed, then hide
            // onboarding so the Scaffold branch composes.
            OnboardingScreen(
                onGoToInstructionScreen = {
                    viewModel.feed.setProcessCompleted(true)
                    showOnboarding = false
                },
                onSkip = {
                    viewModel.feed.setProcessCompleted(true)
                    showOnboarding = false
                }
            )
        } else {
             // The flows are collected inside the content lambda, so collection starts only once
             // onboarding is hidden. collectAsStateWithLifecycle pauses collection while the
             // lifecycle is below STARTED.
             Scaffold {paddingValues ->
                    val liveTestList = viewModel.liveTestList.collectAsStateWithLifecycle()
                    val liveNoticeList = viewModel.liveNoticeList.collectAsStateWithLifecycle()
                    val zoomMeetingList = viewModel.zoomMeetingList.collectAsStateWithLifecycle()
                    val connectivityStatus = viewModel.connectivityStatus.collectAsStateWithLifecycle()
                    val noticeBoardResponse = viewModel.noticeBoardState.collectAsStateWithLifecycle()
                    val categoryPackages = viewModel.categoryPackages.collectAsStateWithLifecycle()
                    val suggestedVideos = viewModel.suggestedVideos.collectAsStateWithLifecycle()
                    // This pager state belongs to the view model and feeds NoticeBoard. The
                    // HorizontalPager further down uses the noticeBoardState parameter instead.
                    val pagerState = viewModel.pagerState
                    val fullName = viewModel.fullName
                    // Uses the same Scaffold padding as the list, so both start at the same inset.
                    HorizontalDivider(modifier = Modifier.padding(paddingValues), color = MaterialTheme.colorScheme.surfaceContainerLow)
                // The 72dp bottom padding lets the last item scroll clear of the bottom edge.
                LazyColumn (modifier = Modifier.padding(paddingValues).fillMaxSize(),
                    contentPadding = PaddingValues(top = 16.dp, bottom = 72.dp)){
                    item {
                        // getPostionNumber is also passed to TopWinner, so both sections use the
                        // same category value.
                        QuickMetrics(
                            categoryId = viewModel.getPostionNumber(),
                            viewModel = viewModel
                        )
                    }
                    // If either fullName.value or its fullName is null, the name part becomes an
                    // empty string and the greeting text still renders.
                    item { Text(
                        "नमस्ते, ${fullName.value?.fullName ?: ""}, ${ getGreeting() }",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onErrorContainer.copy(.8f)
                    )
                    }

                    // Live Tests Section
                    items(liveTestList.value) { liveTest ->
                        Spacer(Modifier.height(8.dp))
                        // Each live test adds an 8dp spacer above its card inside the same list
                        // item.
                        LiveTestCard(
                            state = liveTest,
                            common = commonUiState,
                            goTestInstructionScreen = goTestInstructionScreen,
                            customFormatLocale = customFormatLocale
                        )
                    }

                    // One item per notice, each preceded by a 16dp gap.
                    items(liveNoticeList.value) { liveNotice ->
                        Spacer(modifier = Modifier.height(16.dp)) // Spacing between notices
                        NoticeCard(noticeList = liveNotice)
                    }

                    items(zoomMeetingList.value) { zoomMeeting ->
                        Spacer(modifier = Modifier.height(8.dp))
                        // The card gets the current connectivity value, so it recomposes whenever
                        // that flow emits.
                        ZoomCard(
                            state = zoomMeeting,
                            common = commonUiState,
                            connectivityStatus = connectivityStatus.value,
                            viewModel = viewModel,
                            customFormatLocale = customFormatLocale
                        )
                    }

                    // Spotlight (Packages)
                    item {
                    PackageSpotlight(packages = categoryPackages.value, viewModel = viewModel, onBuyClick = onBuyClicked, goDescriptionScreen = goDescriptionScreen,
                        goSecondScreen = goSecondScreen, goCategoryFirstScreen = goCategoryFirstScreen)
                        // This is an exact match with "Yes". Any other value, including null or a
                        // different case, leaves out the resume card.
                        if(viewModel.getStudyCategoryRegStatus() == "Yes") {
                            StudyLevelResume(
                                syName = viewModel.getSyllabusName(),
                                catName = viewModel.getCategoryName(),
                                goStudyScreen = goStudyScreen
                            )
                        }
                    }
                    item {
                        // The gap is added only when a suggested video exists. The section below
                        // is still composed, and it receives null fields when no video exists.
                        if (suggestedVideos.value != null) {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    item {
                        SuggestedVideoSection(
                            url = suggestedVideos.value?.url, thumbnail = suggestedVideos.value?.thumbnail,
                            title = suggestedVideos.value?.title, goVideoScreen = goVideoScreen)
                    }
                    item {
                        // Uses the same position number as QuickMetrics above.
                        TopWinner(categoryId = viewModel.getPostionNumber())
                    }
                    item {
                        NoticeBoard(viewModel=viewModel, state = pagerState)
                    }
                        item {
                            // The board id is fixed at 7. It is passed along with the response
                            // list and the navigation lambda.
                            NoticeBoardInNews(notices = noticeBoardResponse.value, goNoticeListScreen = goNoticeListScreen, boardId = 7)
                        }

                    // Notice board pager with its page indicator
                    item {
                        Column(
                            modifier = Modifier.background(
                                MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f)
                            )
                        ) {
                            // The page count comes from noticeBoardState, but each page looks up
                            // the same index in noticeBoardResponse. The pager's page count must
                            // therefore stay within the list's size.
                            HorizontalPager(state = noticeBoardState) { page ->
                                NoticeCard(
                                    noticeBoardResponse.value?.get(page)?.title.toString(),
                                    noticeBoardResponse.value?.get(page)?.notice.toString(),
                                    {
                                        // The title and notice are read again when the card is
                                        // clicked, using that page's index.
                                        goNoticeScreen(
                                            noticeBoardResponse.value?.get(page)?.title.toString(),
                                            noticeBoardResponse.value?.get(page)?.notice.toString()
                                        )
                                    }
                                )
                            }
                            // The current page is read during composition, so the indicator
                            // updates as the user swipes.
                            PagerIndicator(noticeBoardState.pageCount, noticeBoardState.currentPage)
                        }
                    }
                    item {
                    // A closing divider with 16dp padding on every side ends the list content.
                    HorizontalDivider(Modifier.padding(16.dp), DividerDefaults.Thickness, color = MaterialTheme.colorScheme.outline)
                    }
                }

            }
        }

    }
}
