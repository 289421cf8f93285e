/*
 * Builds a Compose screen that lists chapters in three tabs, one each for videos, notes and tests,
 * each fed by its own view model. Every view model's paging state and UI state are collected once
 * here as State objects and passed down through NewCategorySecondContent into a HorizontalPager,
 * where the page number picks which list to draw. The tab row and the pager share one PagerState,
 * so a tab tap scrolls the pager and a swipe moves the indicator. The three list scroll states
 * live at screen level, and a visible-items flow on each one drives paging. Tapping a paid,
 * unpurchased item asks the videos view model for a package id and raises a shared, saveable
 * purchase dialog; its purchase button then navigates with that id.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.cancel
import astra.composeapp.generated.resources.click_here_for_more_info
import astra.composeapp.generated.resources.coming_soon
import astra.composeapp.generated.resources.contact_admin_for_more_info
import astra.composeapp.generated.resources.ic_resources
import astra.composeapp.generated.resources.permission_not_given_text
import com.midalio.home.categories.newsecond.components.ContentTabs
import com.selvario.common.triggerer.Trigger
import com.selvario.components.button.secondary.SSecondaryButton
import astra.composeapp.generated.resources.small_test
import androidx.compose.foundation.lazy.items
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.PagerScope
import com.selvario.components.scrollbar.setDesktopScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material3.TabRow

/**
 * Entry composable for the screen. The view models come from Koin by default and can be replaced
 * in tests or previews. The go* callbacks are the only way it leaves the screen, and every default
 * is a no-op.
 */
@Composable
fun NewCategorySecondScreen(
    viewModelVideos: ChapterWithVideosViewModel = koinViewModel(),
    viewModelNotes: ChaptersWithNotesViewModel = koinViewModel(),
    viewModelTests: ChapterWithTestViewModel = koinViewModel(),
    goPDFScreen: (String, String) -> Unit = { pdfUrl, title -> },
    goTestInstructionScreen: (String) -> Unit = { title -> },
    goDescriptionScreen: (String) -> Unit = { title -> },
    goVideoScreen: (String, String) -> Unit = { videoUrl, title -> },
    goResourcesScreen: (courseId:String,subCourseId:String,title:String) -> Unit = { _, _,_ -> },
    goSystemBack: () -> Unit = { }
) {
    // Batch collect state
    val chapterWiseVideo = viewModelVideos.chapterWithVideoPageState.collectAsStateWithLifecycle()
    // Each flow is kept as a State rather than read here, so its value is read only inside the
    // page that shows it. A change to the notes list recomposes the notes page, not this whole
    // screen. Collection follows the lifecycle and pauses while the screen is not at least
    // started.
    val chapterWiseNote = viewModelNotes.chapterWithNotesPageState.collectAsStateWithLifecycle()
    val chapterWiseTest = viewModelTests.chapterWithTestPageState.collectAsStateWithLifecycle()

    val commonUiStateVideo = viewModelVideos.commonUiState.collectAsStateWithLifecycle()
    val commonUiStateNotes = viewModelNotes.commonUiState.collectAsStateWithLifecycle()
    val commonUiStateTests = viewModelTests.commonUiState.collectAsStateWithLifecycle()

    // Scope bound to this composition, used to launch the suspending pager animation when a tab is
    // tapped.
    val scope = rememberCoroutineScope()

    // Nepali language with full format style and full names, handed to the video and notes lists
    // for the dates they show.
    val customFormatLocale = NepaliDateLocale(
        NepaliDatePickerLang.NEPALI,
        NepaliDateFormatStyle.FULL,
        NameFormat.FULL,
        NameFormat.FULL
    )

    // One pager page per ContentTabs entry, so page and tab indices line up. Only pages 0 to 2
    // draw content below; any further entry would show an empty page.
    val pagerState = rememberPagerState(pageCount = { ContentTabs.entries.size })
    // Derived from the pager's current page, so readers recompose only when the page number
    // actually changes, not on every scroll offset during a swipe.
    val selectedTabIndex = remember { derivedStateOf { pagerState.currentPage } }
    // Dialog state: first is whether it is shown, second is the body text, third is the content
    // kind set by the click handlers ("Video", "Note" or "Test"). Saveable, so an open dialog
    // survives configuration changes. Every close path writes Triple(false, null, null).
    val showPurchaseDialogue = rememberSaveable { mutableStateOf<Triple<Boolean, String?, String?>>(Triple(false, null, null)) }

    // Keyed on the flag's value, so the effect restarts each time the flag flips. Only a true
    // value reloads all three view models together. The flag is not reset here.
    LaunchedEffect(Trigger.shouldRefreshNewSecondCategory.value) {
        if (Trigger.shouldRefreshNewSecondCategory.value) {
            viewModelVideos.autoTrigger()
            viewModelNotes.autoTrigger()
            viewModelTests.autoTrigger()
        }
    }

    // Hoisted above the pager so each tab keeps its own scroll position when its page leaves
    // composition and comes back.
    val chapterTestScrollState = rememberLazyListState()
    val chapterVideoScrollState = rememberLazyListState()
    val chapterNoteScrollState = rememberLazyListState()


    // Hands the visible video items to the collector, which pages in more videos
    LaunchedEffect(chapterVideoScrollState) {
        // Keyed on a list state that rememberLazyListState keeps stable, so this collection starts
        // once and keeps running for the screen's lifetime, even while another tab is showing. The
        // collector gets the State, not a snapshot, so it can read the latest paging state on each
        // emission.
        snapshotFlow { chapterVideoScrollState.layoutInfo.visibleItemsInfo }.collect(VideoPagingCollector<Unit>(viewModelVideos,chapterWiseVideo))
    }

    // Hands the visible note items to the collector, which pages in more notes
    LaunchedEffect(chapterNoteScrollState) {
        snapshotFlow { chapterNoteScrollState.layoutInfo.visibleItemsInfo }.collect(NotesPagingCollector<Unit>(viewModelNotes,chapterWiseNote))
    }

    // Hands the visible test items to the collector, which pages in more tests
    LaunchedEffect(chapterTestScrollState) {
        snapshotFlow { chapterTestScrollState.layoutInfo.visibleItemsInfo }.collect(TestPagingCollector<Unit>(viewModelTests,chapterWiseTest))
    }


        // The title comes from the videos view model, and the tab content goes in the title bar's
        // content slot.
        STitleBar(
            title = viewModelVideos.pageTitle,
            onBackClicked = goSystemBack,
            isScrollable = false,
            trailingIcon = painterResource(Res.drawable.ic_resources),
            onTrailingIconClicked = remember(goResourcesScreen, viewModelVideos) {{goResourcesScreen(viewModelVideos.courseId,viewModelVideos.subCourseId, viewModelVideos.pageTitle)}}
        ) {
            NewCategorySecondContent(
                pagerState = pagerState,
                selectedTabIndex = selectedTabIndex,
                scope = scope,
                commonUiStateVideo = commonUiStateVideo,
                chapterVideoScrollState = chapterVideoScrollState,
                viewModelVideos = viewModelVideos,
                customFormatLocale = customFormatLocale,
                goVideoScreen = goVideoScreen,
                showPurchaseDialogue = showPurchaseDialogue,
                chapterWiseVideo = chapterWiseVideo,
                commonUiStateNotes = commonUiStateNotes,
                chapterNoteScrollState = chapterNoteScrollState,
                viewModelNotes = viewModelNotes,
                goPDFScreen = goPDFScreen,
                chapterWiseNote = chapterWiseNote,
                commonUiStateTests = commonUiStateTests,
                chapterTestScrollState = chapterTestScrollState,
                viewModelTests = viewModelTests,
                goTestInstructionScreen = goTestInstructionScreen,
                chapterWiseTest = chapterWiseTest
            )
        }

    // The dialog is composed only while the first flag is true. Dismissing it, tapping Cancel,
    // following the WhatsApp link and tapping Purchase Package all clear that flag.
    if (showPurchaseDialogue.value.first) {
        AlertDialog(
            onDismissRequest = remember(showPurchaseDialogue) { { showPurchaseDialogue.value = Triple(false, null, null) } },
            confirmButton = {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // The price is compared as text. Only the exact value "0.0" selects the
                    // contact-admin message. Any other value selects the click-here message and
                    // also adds the styled link below. The price is read from the videos view
                    // model whatever kind of item was tapped.
                    val description = if (viewModelVideos.contentPackagePrice.value == "0.0") {
                        Res.string.contact_admin_for_more_info
                    } else {
                        Res.string.click_here_for_more_info
                    }

                    val annotatedText = buildAnnotatedString {
                        append(stringResource(description))

                        // Same test as above, so the link only follows the click-here message and
                        // never the contact-admin one.
                        if (viewModelVideos.contentPackagePrice.value != "0.0") {
                            withLink(
                                link = LinkAnnotation.Url(
                                    "",
                                    styles = TextLinkStyles(
                                        style = SpanStyle(
                                            color = Color(0xFFD31B3B),
                                            shadow = Shadow(
                                                color = Color(0xff93cdf7),
                                                blurRadius = 2f
                                            )
                                        )
                                    )
                                )
                            ) {
                                append(stringResource(Res.string.coming_soon))
                            }
                        }
                        // The blank lines split the package message from the contact line, which
                        // is always shown whatever the price.
                        append("\n\n")
                        append("For any queries, please contact us on WhatsApp at ")
                        // A listener is supplied, so a tap runs it instead of opening the URL. It
                        // closes the dialog first and then navigates to the description screen
                        // with a fixed key.
                        withLink(
                            LinkAnnotation.Url(
                                "",
                                styles = TextLinkStyles(
                                    style = SpanStyle(
                                        color = Color(0xFFEE0A0A),
                                        shadow = Shadow(
                                            color = Color(0xff93cdf7),
                                            blurRadius = 2f
                                        )
                                    )
                                ),
                                linkInteractionListener = {
                                    showPurchaseDialogue.value = Triple(false, null, null)
                                    goDescriptionScreen("ASTRAHOMEWHATSAPPHELP")
                                }

                            )
                        )
                        {
                            append("9800000000")
                        }
                    }

                    Text(
                        text = annotatedText,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // While the videos UI state reports verification loading, a spinner takes the
                    // place of the purchase button.
                    VideoVerificationAction(commonUiStateVideo, viewModelVideos, goDescriptionScreen, showPurchaseDialogue)
                    Spacer(modifier = Modifier.height(16.dp))
                }
            },
            dismissButton = {
                TextButton(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    onClick = remember(showPurchaseDialogue) { { showPurchaseDialogue.value = Triple(false, null, null) } }
                ) {
                    Text(text = stringResource(Res.string.cancel))
                }
            },
            title = {
                Text(
                    text = stringResource(Res.string.permission_not_given_text),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            },
            text = {
                Text(
                    text = showPurchaseDialogue.value.second.orEmpty(),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        )
    }
}


// Shows a loading indicator, an empty-chapters message or the scrollable chapter list.
@Composable
fun ChapterWithVideo(
    commonUiState: CommonUiState,
    lazyList: LazyListState,
    chapterWiseVideo: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    nepaliFormatLocale: NepaliDateLocale,
    goVideoScreen: (videoId: String, data: String, isPaid: Boolean?, isPurchased: Boolean) -> Unit = { _, _, _, _ -> }
) {
    // The spinner, the empty message and the list are all emitted into the caller's Box, so they
    // stack and are not swapped. The list is always composed, which keeps the hoisted scroll state
    // attached even while loading or empty.
    when {
        commonUiState.isUiLoading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgress()
            }
        }
    }

    when {
        // "No Chapters Found" shows only once loading has finished. During loading with no items,
        // only the spinner appears.
        !commonUiState.isUiLoading && chapterWiseVideo.items.isNullOrEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                STextView(
                    text = "No Chapters Found"
                )
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = lazyList,
        content = remember(
            chapterWiseVideo,
            expandedStates,
            nepaliFormatLocale,
            goVideoScreen,
            toggle
        ) {
            {
                chapterWithVideoItems(
                    chapterWiseVideo = chapterWiseVideo,
                    expandedStates = expandedStates,
                    nepaliFormatLocale = nepaliFormatLocale,
                    goVideoScreen = goVideoScreen,
                    toggle = toggle,
                    scope = this
                )
            }
        }
    )
}

/**
 * Rows are added through the scope parameter. At the only call site that parameter is the same
 * LazyListScope as the receiver.
 */
private fun LazyListScope.chapterWithVideoItems(
    chapterWiseVideo: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    nepaliFormatLocale: NepaliDateLocale,
    goVideoScreen: (videoId: String, data: String, isPaid: Boolean?, isPurchased: Boolean) -> Unit,
    toggle: (Int) -> Unit,
    scope: LazyListScope
) {
    // The row renderer is built once per content run over the current items and then called with
    // each row's LazyItemScope and index. The row count is the current item count, so new pages
    // appear as more rows once the paging state updates.
    val item = ChapterWithVideoItem(chapterWiseVideo.items, expandedStates, nepaliFormatLocale, goVideoScreen, toggle)
    scope.items(chapterWiseVideo.items.size) { index -> item(this, index) }
}


// Renders the loading indicator, the empty-state text and the chapter list.
@Composable
fun ChapterWithNotes(
    commonUiState: CommonUiState,
    lazyList: LazyListState,
    chapterWiseNotes: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    nepaliFormatLocale: NepaliDateLocale,
    goPDFScreen: (String, String, String, Boolean, Boolean) -> Unit
) {
    // Same three stacked layers as the video list: spinner while loading, empty message once
    // loaded with no items, and the list always composed.
    if (commonUiState.isUiLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgress()
        }
    }

    if (!commonUiState.isUiLoading && (chapterWiseNotes.items.isNullOrEmpty())) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            STextView(text = "No Chapters Found")
        }
    }
    LazyColumn(
        state = lazyList,
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
    ) {
        // Unlike the video list, the content lambda is not remembered, so this renderer is rebuilt
        // every time the LazyColumn content runs.
        val item = ChapterWithNotesItemContent(chapterWiseNotes.items, expandedStates, nepaliFormatLocale, goPDFScreen, toggle)
        items(chapterWiseNotes.items.size) { index -> item(this, index) }
    }
}


// Shows a loading indicator, an empty-state message, or the list of chapters
// with their tests.
@Composable
fun ChapterWithTests(
    commonUiState: CommonUiState,
    lazyList: LazyListState,
    chapterWiseTests: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    goTestInstructionScreen: (chapterId: String, testData: String, isTestPaid: Boolean?, isPurchased: Boolean?) -> Unit
) {

    // The if/else gives the same result as the other two lists: the empty message appears only
    // when not loading.
    if (commonUiState.isUiLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgress()
        }
    } else {
        if (chapterWiseTests.items.isNullOrEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                STextView(text = "No Chapters Found")
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = lazyList
    ) {
        // Rows are built by the helper below, with this LazyListScope passed in explicitly.
        chapterWithTestsItems(chapterWiseTests, expandedStates, goTestInstructionScreen, toggle, this)
    }
}


// One card per chapter with its tests (the first two until expanded), each opening through
// ChapterWithTestsStartAction; "See more/less tests" toggles the chapter.
private fun chapterWithTestsItems(
    chapterWiseTests: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    goTestInstructionScreen: (chapterId: String, testData: String, isTestPaid: Boolean?, isPurchased: Boolean?) -> Unit,
    toggle: (Int) -> Unit,
    scope: LazyListScope
) {
    // One row per chapter. Row index is the key into expandedStates, so an expanded state belongs
    // to a position in the list, not to a particular chapter.
    scope.items(chapterWiseTests.items.size) { index ->
        val item = chapterWiseTests.items[index]
        // A missing map entry counts as collapsed, so every chapter starts collapsed.
        val isExpanded = expandedStates[index] ?: false
        // Card numbers start at 1 (row index + 1). The subtitle counts all of a chapter's tests,
        // and null tests count as 0, even while only two are shown.
        ChapterWithContentCard(
            index = index + 1,
            title = item.subjectName,
            icon = painterResource(Res.drawable.small_test),
            subtitle = "${item.tests?.size ?: 0} Tests",
            modifier = Modifier.padding(top = 24.dp)
        ) {
            (if (isExpanded) item.tests else item.tests?.take(2))?.forEach { test ->
                TestCardNew(
                    title = test.title ?: "",
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    subjectTopic = test.description,
                    isPaid = test.isPaid,
                    isPurchased = test.isPurchased,
                    questions = test.noOfQuestions?.toString(),
                    marks = test.totalMarks,
                    type = test.difficulty ?: "",
                    onStartClick = ChapterWithTestsStartAction(test, goTestInstructionScreen)
                )
            }
            // The toggle button appears only when there are more than two tests. With 5 tests, the
            // collapsed card shows 2 and "See more tests", and the expanded card shows all 5 and
            // "See less tests". With exactly 2 tests there is no button, because nothing is
            // hidden.
            if ((item.tests?.size ?: 0) > 2) {
                SSecondaryButton(
                    text = if (isExpanded) "See less tests" else "See more tests",
                    modifier = Modifier.padding(top = 16.dp).height(38.dp).fillMaxWidth(),
                    onClick = ChapterWithTestsToggleAction(toggle, index)
                )
            }
        }
    }
}

private fun chapterWiseVideoValue(state: State<PagingState<SuggestedSubject>>) = state.value

private fun chapterWiseNoteValue(state: State<PagingState<SuggestedSubject>>) = state.value

private fun chapterWiseTestValue(state: State<PagingState<SuggestedSubject>>) = state.value

private fun showPurchaseDialogueValue(state: MutableState<Triple<Boolean, String?, String?>>) =
        state.value

/**
 * The click handlers below use this single writer to raise the purchase dialog, and the purchase
 * button uses it to close it.
 */
private fun setShowPurchaseDialogue(
        state: MutableState<Triple<Boolean, String?, String?>>,
        value: Triple<Boolean, String?, String?>
) {
    state.value = value
}

private fun unusedPairOne(first: String, second: String) = Unit

private fun noOpText(value: String) = Unit

private fun noOpTextTwo(value: String) = Unit

private fun unusedPairTwo(first: String, second: String) = Unit

private fun unusedTriple(first: String, second: String, third: String) = Unit

/**
 * Reading .value inside a composable subscribes that composable to page changes. The tab row, the
 * indicator and each tab all read through this.
 */
private fun selectedTabIndexValue(state: State<Int>) = state.value

@Composable
private fun tabIndicator(selectedTabIndex: State<Int>, tabPositions: List<TabPosition>) {
    // The indicator is placed at the selected tab and sized to that tab's content width, so the
    // underline matches the label rather than the full tab cell. The index stays within
    // tabPositions because there are exactly as many pages as tabs.
    TabRowDefaults.SecondaryIndicator(
            Modifier.tabIndicatorOffset(tabPositions[selectedTabIndexValue(selectedTabIndex)])
                    .width(tabPositions[selectedTabIndexValue(selectedTabIndex)].contentWidth)
    )
}

@Composable
private fun tabTitle(currentTab: ContentTabs) {
    STextView(currentTab.title)
}

@Composable
private fun tabs(scope: CoroutineScope, pagerState: PagerState, selectedTabIndex: State<Int>) {
    // Tabs are laid out in enum order, so each tab's position index equals its ordinal, which is
    // also its pager page.
    ContentTabs.entries.forEachIndexed { index, currentTab ->
        val isSelected = selectedTabIndexValue(selectedTabIndex) == index
        // Remembered per tab on scope, pager and tab, so each Tab keeps a stable onClick across
        // recompositions.
        val onClick =
                remember(scope, pagerState, currentTab) {
                    {
                        // Move the pager to the page of the tapped tab
                        scope.launch {
                            // animateScrollToPage suspends, so it runs in the screen's coroutine
                            // scope. The selected tab updates through selectedTabIndex once the
                            // pager's current page changes.
                            pagerState.animateScrollToPage(currentTab.ordinal)
                        }
                        // The lambda ends in Unit so its type is () -> Unit, which Tab expects,
                        // rather than returning the Job from launch.
                        Unit
                    }
                }
        Tab(
                selected = isSelected,
                onClick = onClick,
                text = { tabTitle(currentTab) },
        )
    }
}

private fun onVideoToggle(viewModelVideos: ChapterWithVideosViewModel, index: Int) =
        viewModelVideos.toggleExpandedState(index)

/**
 * Free items (isPaid false or null) and purchased paid items open the video directly. A paid,
 * unpurchased item is never opened. Instead, the view model is asked for the package id of this id
 * under "video", and the dialog opens with an empty body. Example: isPaid = true, isPurchased =
 * false leads to the lookup and the dialog; isPaid = null opens the video.
 */
private fun onVideoClick(
        goVideoScreen: (String, String) -> Unit,
        viewModelVideos: ChapterWithVideosViewModel,
        showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
        id: String,
        data: String,
        isPaid: Boolean?,
        isPurchased: Boolean,
) {
    if (isPaid == true) {
        if (isPurchased) {
            goVideoScreen(id, data)
        } else {
            viewModelVideos.getContentPackageId(id, "video")
            setShowPurchaseDialogue(showPurchaseDialogue, Triple(true, "", "Video"))
        }
    } else {
        goVideoScreen(id, data)
    }
}

private fun onNoteToggle(viewModelNotes: ChaptersWithNotesViewModel, index: Int) =
        viewModelNotes.toggleExpandedState(index)

/**
 * Same decision as for videos. The package lookup goes through the videos view model with kind
 * "note", because the dialog reads the package id and price from that view model. Before opening,
 * the PDF name is cut to at most 40 characters: a 55-character name keeps its first 40, and a
 * 12-character name is passed unchanged. The id is used only for the lookup.
 */
private fun onNoteClick(
        goPDFScreen: (String, String) -> Unit,
        viewModelVideos: ChapterWithVideosViewModel,
        showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
        id: String,
        pdfName: String,
        note: String,
        isPaid: Boolean?,
        isPurchased: Boolean,
) {
    if (isPaid == true) {
        if (isPurchased) {
            goPDFScreen(pdfName.substring(0, pdfName.length.coerceAtMost(40)), note)
        } else {
            viewModelVideos.getContentPackageId(id, "note")
            setShowPurchaseDialogue(showPurchaseDialogue, Triple(true, "", "Note"))
        }
    } else {
        goPDFScreen(pdfName.substring(0, pdfName.length.coerceAtMost(40)), note)
    }
}

private fun onTestToggle(viewModelTests: ChapterWithTestViewModel, index: Int) =
        viewModelTests.toggleExpandedState(index)

/**
 * Same decision again, but isPurchased can be null here, and null counts as not purchased. Only
 * data goes to the instruction screen. The id is used only for the package lookup through the
 * videos view model under "test".
 */
private fun onTestClick(
        goTestInstructionScreen: (String) -> Unit,
        viewModelVideos: ChapterWithVideosViewModel,
        showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
        id: String,
        data: String,
        isPaid: Boolean?,
        isPurchased: Boolean?,
) {
    if (isPaid == true) {
        if (isPurchased == true) {
            goTestInstructionScreen(data)
        } else {
            viewModelVideos.getContentPackageId(id, "test")
            setShowPurchaseDialogue(showPurchaseDialogue, Triple(true, "", "Test"))
        }
    } else {
        goTestInstructionScreen(data)
    }
}


// Page content of the horizontal pager on the new category second screen:
// page 0 shows the videos tab, page 1 the notes tab and page 2 the tests tab.
@Composable
private fun PagerScope.NewCategorySecondScreenPage(
    commonUiStateVideo: State<CommonUiState>,
    chapterVideoScrollState: LazyListState,
    viewModelVideos: ChapterWithVideosViewModel,
    customFormatLocale: NepaliDateLocale,
    goVideoScreen: (String, String) -> Unit,
    showPurchaseDialogueState: MutableState<Triple<Boolean, String?, String?>>,
    chapterWiseVideoState: State<PagingState<SuggestedSubject>>,

    commonUiStateNotes: State<CommonUiState>,
    chapterNoteScrollState: LazyListState,
    viewModelNotes: ChaptersWithNotesViewModel,
    goPDFScreen: (String, String) -> Unit,
    chapterWiseNoteState: State<PagingState<SuggestedSubject>>,

    commonUiStateTests: State<CommonUiState>,
    chapterTestScrollState: LazyListState,
    viewModelTests: ChapterWithTestViewModel,
    goTestInstructionScreen: (String) -> Unit,
    chapterWiseTestState: State<PagingState<SuggestedSubject>>,
    page: Int,
) {
    // Page 0 is videos, 1 is notes, 2 is tests, in step with ContentTabs order. Any other page
    // draws nothing.
    run {
        when (page) {
            0 -> {
                Box(
                    modifier = Modifier, contentAlignment = Alignment.TopStart
                ) {


                    // The State is read here, inside the page, so only this page recomposes when
                    // the videos UI state changes.
                    val commonUiState = commonUiStateVideo.value

                    val pagingState = chapterWiseVideoState.value

                    val viewModel = viewModelVideos

                    ChapterWithVideo(
                        commonUiState = commonUiState,
                        lazyList = chapterVideoScrollState,
                        chapterWiseVideo = pagingState,
                        expandedStates = viewModel.expandedStatesVideos,
                        toggle = remember(viewModel) {{ chapterId ->
                            onVideoToggle(viewModel, chapterId)
                        }},
                        nepaliFormatLocale = customFormatLocale,
                        goVideoScreen = remember(goVideoScreen, viewModelVideos, showPurchaseDialogueState) {{ id, data, isPaid, isPurchased ->
                            onVideoClick(
                                goVideoScreen,
                                viewModelVideos,
                                showPurchaseDialogueState,
                                id,
                                data,
                                isPaid,
                                isPurchased
                            )
                        }}
                    )

                    // Added after the list in the same Box, so the scrollbar draws over the list's
                    // right edge and follows the same hoisted scroll state.
                    setDesktopScrollbar(state = chapterVideoScrollState, modifier = Modifier.align(Alignment.CenterEnd))
                }



            }
            1 -> {
                Box(
                    modifier = Modifier, contentAlignment = Alignment.TopStart
                ) {


                    val commonUiState = commonUiStateNotes.value

                    val pagingState = chapterWiseNoteState.value

                    val viewModel = viewModelNotes

                    ChapterWithNotes(
                        commonUiState = commonUiState,
                        lazyList = chapterNoteScrollState,
                        chapterWiseNotes = pagingState,
                        expandedStates = viewModel.expandedStatesNotes,
                        toggle = remember(viewModel) {{ chapterId ->
                            onNoteToggle(viewModel, chapterId)
                        }},
                        nepaliFormatLocale = customFormatLocale,
                        goPDFScreen = remember(goPDFScreen,viewModelVideos, showPurchaseDialogueState) {{ id, pdfName, note, isPaid, isPurchased ->
                            onNoteClick(
                                goPDFScreen,
                                viewModelVideos,
                                showPurchaseDialogueState,
                                id,
                                pdfName,
                                note,
                                isPaid,
                                isPurchased
                            )
                        }}
                    )

                    setDesktopScrollbar(state = chapterNoteScrollState, modifier = Modifier.align(Alignment.CenterEnd))
                }



            }
            2 -> {
                Box(
                    modifier = Modifier, contentAlignment = Alignment.TopStart
                ) {


                    val commonUiState = commonUiStateTests.value

                    val pagingState = chapterWiseTestState.value

                    val viewModel = viewModelTests

                    ChapterWithTests(
                        commonUiState = commonUiState,
                        lazyList = chapterTestScrollState,
                        chapterWiseTests = pagingState,
                        expandedStates = viewModel.expandedStatesTests,
                        toggle = remember(viewModel) {{ chapterId ->
                            onTestToggle(viewModel, chapterId)
                        }},
                        goTestInstructionScreen = remember(goTestInstructionScreen, viewModelVideos, showPurchaseDialogueState) {{ id, data, isPaid, isPurchased ->
                            onTestClick(
                                goTestInstructionScreen,
                                viewModelVideos,
                                showPurchaseDialogueState,
                                id,
                                data,
                                isPaid,
                                isPurchased
                            )
                        }}
                    )
                    setDesktopScrollbar(state = chapterTestScrollState, modifier = Modifier.align(Alignment.CenterEnd))
                }



            }
            else -> {}
        }
    }
}


@Composable
private fun NewCategorySecondContent(
    pagerState: PagerState,
    selectedTabIndex: State<Int>,
    scope: CoroutineScope,
    commonUiStateVideo: State<CommonUiState>,
    chapterVideoScrollState: LazyListState,
    viewModelVideos: ChapterWithVideosViewModel,
    customFormatLocale: NepaliDateLocale,
    goVideoScreen: (String, String) -> Unit,
    showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
    chapterWiseVideo: State<PagingState<SuggestedSubject>>,
    commonUiStateNotes: State<CommonUiState>,
    chapterNoteScrollState: LazyListState,
    viewModelNotes: ChaptersWithNotesViewModel,
    goPDFScreen: (String, String) -> Unit,
    chapterWiseNote: State<PagingState<SuggestedSubject>>,
    commonUiStateTests: State<CommonUiState>,
    chapterTestScrollState: LazyListState,
    viewModelTests: ChapterWithTestViewModel,
    goTestInstructionScreen: (String) -> Unit,
    chapterWiseTest: State<PagingState<SuggestedSubject>>
) {
    // The tab row takes its natural height, and the pager below is weighted to fill the rest of
    // the column.
    Column {
        // region content tabs
        TabRow(
            selectedTabIndex = selectedTabIndexValue(selectedTabIndex),
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            indicator = { tabPositions ->
                tabIndicator(selectedTabIndex, tabPositions)
            },
            divider = {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(MaterialTheme.colorScheme.primary)
                )
            },
            tabs = {
                tabs(scope, pagerState, selectedTabIndex)
            }
        )

        // Each page gets every state and callback and uses the page number to pick its own. This
        // is why all three lists' states are passed through this function.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            NewCategorySecondScreenPage(
                commonUiStateVideo = commonUiStateVideo,
                chapterVideoScrollState = chapterVideoScrollState,
                viewModelVideos = viewModelVideos,
                customFormatLocale = customFormatLocale,
                goVideoScreen = goVideoScreen,
                showPurchaseDialogueState = showPurchaseDialogue,
                chapterWiseVideoState = chapterWiseVideo,
                commonUiStateNotes = commonUiStateNotes,
                chapterNoteScrollState = chapterNoteScrollState,
                viewModelNotes = viewModelNotes,
                goPDFScreen = goPDFScreen,
                chapterWiseNoteState = chapterWiseNote,
                commonUiStateTests = commonUiStateTests,
                chapterTestScrollState = chapterTestScrollState,
                viewModelTests = viewModelTests,
                goTestInstructionScreen = goTestInstructionScreen,
                chapterWiseTestState = chapterWiseTest,
                page = page
            )
        }
        // endregion
    }
}

/**
 * Content of the dialog's confirm area. It reads the package id from the videos view model, where
 * each click handler started the lookup.
 */
@Composable
private fun VideoVerificationAction(
    commonUiStateVideo: State<CommonUiState>,
    viewModelVideos: ChapterWithVideosViewModel,
    goDescriptionScreen: (String) -> Unit,
    showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {
    when {
        commonUiStateVideo.value.isVerificationLoading -> {
            CircularProgress()
        }

        else -> {
            TextButton(
                onClick = {
                    if (viewModelVideos.contentPackageId.value.isNullOrEmpty().not()) {
                        goDescriptionScreen(viewModelVideos.contentPackageId.value!!)
                    }
                    setShowPurchaseDialogue(showPurchaseDialogue, Triple(false, null, null))
                },
                modifier = Modifier
            ) {
                Text("Purchase Package")
            }
        }
    }
}
