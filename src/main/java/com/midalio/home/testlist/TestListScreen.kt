/*
 * Shows one course's tests in a three-tab pager, each tab backed by its own view model, list state
 * and paging state. Each list state feeds a snapshotFlow of visible items into a collector for its
 * tab, and every view model's errors become toasts. Tapping a test goes through
 * goTestInstructionScreen: free or purchased tests open straight away, while a paid test that is
 * not purchased asks the chapter-wise view model for its package id and opens a dialog whose Buy
 * button passes that id to onOpenDescription. A raised Trigger.shouldRefreshTestScreen reloads all
 * three lists once and resets the flag.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.categories.newsecond.components.TestTabsContent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.testlist.viewmodel.ChapterWiseTestViewModel
import com.selvario.home.ui.testlist.viewmodel.CompleteSetViewModel
import com.selvario.home.ui.testlist.viewmodel.SubjectiveWiseTestViewModel
import com.selvario.models.PagingState
import com.selvario.models.content.StudyTestResponse
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * The tests of one course in three paged tabs: chapter-wise sets, complete sets and subjective
 * tests. A free or purchased test opens its instructions; a paid one that is not purchased asks
 * for its package and offers the package's description.
 */
@Composable
fun TestListScreen(
    chapterWiseTestViewModel: ChapterWiseTestViewModel = koinViewModel(),
    completeSetViewModel: CompleteSetViewModel = koinViewModel(),
    subjectiveWiseTestViewModel: SubjectiveWiseTestViewModel = koinViewModel(),
    onChapterTest: (String) -> Unit = {},
    onOpenDescription: (String) -> Unit = {},
    onBackPress: () -> Unit = {},
) {
    // Each tab has its own paging state and UI state, so loading, refresh and errors are tracked
    // separately per tab.
    val chapterWiseTests = chapterWiseTestViewModel.testPageState.collectAsStateWithLifecycle()
    val completeSetTests = completeSetViewModel.testPageState.collectAsStateWithLifecycle()
    val subjectiveTests = subjectiveWiseTestViewModel.testPageState.collectAsStateWithLifecycle()
    val chapterWiseUiState = chapterWiseTestViewModel.commonUiState.collectAsStateWithLifecycle()
    val completeSetUiState = completeSetViewModel.commonUiState.collectAsStateWithLifecycle()
    val subjectiveUiState = subjectiveWiseTestViewModel.commonUiState.collectAsStateWithLifecycle()

    // The list states are remembered here, above the pager, so each tab's scroll position survives
    // when its page leaves composition during paging.
    val chapterWiseListState = rememberLazyListState()
    val completeSetListState = rememberLazyListState()
    val subjectiveListState = rememberLazyListState()
    // Keyed on the list state, so the collection starts once; each change to the visible items
    // goes to a collector that holds this tab's view model and paging state.
    LaunchedEffect(chapterWiseListState) {
        snapshotFlow { chapterWiseListState.layoutInfo.visibleItemsInfo }
            .collect(ChapterWiseTestLoadMoreCollector(chapterWiseTestViewModel, chapterWiseTests))
    }
    LaunchedEffect(completeSetListState) {
        snapshotFlow { completeSetListState.layoutInfo.visibleItemsInfo }
            .collect(CompleteSetLoadMoreCollector(completeSetViewModel, completeSetTests))
    }
    LaunchedEffect(subjectiveListState) {
        snapshotFlow { subjectiveListState.layoutInfo.visibleItemsInfo }
            .collect(SubjectiveWiseLoadMoreCollector(subjectiveWiseTestViewModel, subjectiveTests))
    }

    // After a payment the lists are loaded again, so a bought test shows as purchased.
    LaunchedEffect(Trigger.shouldRefreshTestScreen.value) {
        // The effect also runs on first composition and again when the flag is set back to false,
        // so the check skips those runs; resetting the flag first makes one raised flag cause
        // exactly one reload.
        if (Trigger.shouldRefreshTestScreen.value) {
            Trigger.shouldRefreshTestScreen.value = false
            chapterWiseTestViewModel.hitMainThings()
            completeSetViewModel.hitMainThings()
            subjectiveWiseTestViewModel.hitMainThings()
        }
    }

    // Each view model's error is toasted and cleared on its own, so one tab's error does not hide
    // another's.
    chapterWiseUiState.value.error?.let {
        SToast(it)
        chapterWiseTestViewModel.clearError()
    }
    completeSetUiState.value.error?.let {
        SToast(it)
        completeSetViewModel.clearError()
    }
    subjectiveUiState.value.error?.let {
        SToast(it)
        subjectiveWiseTestViewModel.clearError()
    }

    var showPurchaseDialogue by remember { mutableStateOf(false) }
    // Only isPaid == true with isPurchased != true stops a test: isPaid=true with isPurchased=null
    // shows the dialog, while isPaid=null opens it. The package lookup always goes through the
    // chapter-wise view model, whichever tab the test came from.
    val goTestInstructionScreen: (String, String, Boolean?, Boolean?) -> Unit = { testId, json, isPaid, isPurchased ->
        if (isPaid == true && isPurchased != true) {
            chapterWiseTestViewModel.getContentPackageId(testId, "test")
            showPurchaseDialogue = true
        } else {
            onChapterTest(json)
        }
    }

    // The page count follows this list, and the when in the pager sends page 0 to chapter-wise
    // sets, page 1 to complete sets and every later page to subjective.
    val tabTitles = TestTabsContent.entries.map { it.title } + "Subjective"
    val pagerState = rememberPagerState { tabTitles.size }
    val scope = rememberCoroutineScope()

    SSimpleTitleBar(title = chapterWiseTestViewModel.courseName, onBackClicked = onBackPress) {
        Column(modifier = Modifier.fillMaxSize()) {
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            ) {
                tabTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            scope.launch {
                                // Indexes covered by TestTabsContent go through scrollToTabPage;
                                // the appended Subjective tab has no entry, so getOrNull returns
                                // null and the pager animates to that index directly.
                                TestTabsContent.entries.getOrNull(index)?.let { pagerState.scrollToTabPage(it) }
                                    ?: pagerState.animateScrollToPage(index)
                            }
                        },
                        text = { STextView(text = title) }
                    )
                }
            }
            // weight(1f) gives the pager the height left under the tab row.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
                when (page) {
                    0 -> TestListPage(chapterWiseTests, chapterWiseUiState, chapterWiseListState, chapterWiseTestViewModel::hitOnRefresh, goTestInstructionScreen)
                    1 -> TestListPage(completeSetTests, completeSetUiState, completeSetListState, completeSetViewModel::hitOnRefresh, goTestInstructionScreen)
                    else -> TestListPage(subjectiveTests, subjectiveUiState, subjectiveListState, subjectiveWiseTestViewModel::hitOnRefresh, goTestInstructionScreen)
                }
            }
        }
    }

    if (showPurchaseDialogue) {
        // While the chapter-wise view model reports verification loading, a spinner stands in for
        // Buy; Buy opens the description only when a package id has arrived, and it closes the
        // dialog either way.
        AlertDialog(
            onDismissRequest = { showPurchaseDialogue = false },
            confirmButton = {
                if (chapterWiseUiState.value.isVerificationLoading) {
                    CircularProgress()
                } else {
                    TextButton(onClick = {
                        chapterWiseTestViewModel.contentPackageId.value?.let { onOpenDescription(it) }
                        showPurchaseDialogue = false
                    }) { STextView(text = "Buy", color = MaterialTheme.colorScheme.primary) }
                }
            },
            dismissButton = {
                TextButton(onClick = { showPurchaseDialogue = false }) { STextView(text = "Later") }
            },
            title = { STextView(text = "Purchase Package") },
            text = { STextView(text = "You need to purchase the package to open this Test.") }
        )
    }
}

/**
 * One tab: the first-load spinner, then the paged cards, pulled down to load them again.
 */
@Composable
private fun TestListPage(
    tests: State<PagingState<StudyTestResponse>>,
    uiState: State<CommonUiState>,
    listState: LazyListState,
    onRefresh: () -> Unit,
    goTestInstructionScreen: (String, String, Boolean?, Boolean?) -> Unit,
) {
    // During the first load only a spinner is shown and the function returns, so there is no
    // pull-to-refresh until that load ends.
    if (uiState.value.isUiLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgress() }
        return
    }
    // Pulling calls the tab's own hitOnRefresh, and the indicator follows that tab's isRefreshing.
    PullToRefreshBox(isRefreshing = uiState.value.isRefreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        val items = tests.value.items
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // Items are keyed by id, or by position when the id is null, so ids must be unique
            // within a tab; content type and row content are built from the same items list.
            items(
                count = items.size,
                key = ChapterWiseTestItemsKey({ index, item -> item.id ?: index }, items),
                contentType = ChapterWiseTestItemsContentType(items)
            ) { index ->
                with(ChapterWiseTestItemsContent(items, goTestInstructionScreen)) { invoke(index) }
            }
            // While a further page is loading, one extra spinner item is appended after the last
            // card.
            if (tests.value.isLoading) {
                item { Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgress() } }
            }
        }
        // The desktop scrollbar shares the tab's list state and is aligned to the right edge of
        // the refresh box.
        setDesktopScrollbar(listState, Modifier.align(Alignment.CenterEnd))
    }
}
