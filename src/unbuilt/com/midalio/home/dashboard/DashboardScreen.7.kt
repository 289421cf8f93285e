/*
 * Builds the dashboard body inside a parent box: a full-size column that takes key focus, a
 * profile title bar, and below it either a centered spinner or the scrolling home list. Key events
 * reach DashboardKeyHandler through a preview handler on the column, which works only while the
 * column holds focus through the supplied FocusRequester. All data arrives from the caller as
 * State holders and navigation lambdas. This function reads only the name, the picture and the
 * loading flag itself, and hands the rest to DashboardLazyContent, which fills the LazyColumn. The
 * list state, the pager states and the locale are also owned by the caller, so they outlive each
 * swap between spinner and list.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import com.midalio.home.dashboard.components.ProfileTitleBar
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

// Main dashboard content: the title bar, the loading indicator and the scrollable home list.
@Composable
fun BoxScope.DashboardContent(
    viewModel: DashboardViewModel,
    focusRequester: FocusRequester,
    fullName: State<String>,
    profilePicture: State<String>,
    goNoticeListScreen: (String) -> Unit,
    goDesktopLoginScreen: () -> Unit,
    goProfileScreen: () -> Unit,
    commonUiState: State<CommonUiState>,
    stateHomeLoading: LazyListState,
    liveTestList: State<List<LiveTestModel>>,
    goTestInstructionScreen: (LiveTestModel) -> Unit,
    liveNoticeList: State<List<LiveNoticeModel>>,
    zoomMeetingList: State<List<ZoomMeetingModel>>,
    connectivityStatus: State<com.midalio.home.dashboard.model.ConnectivityStatus>,
    categoryPackages: State<Map<String, com.midalio.home.dashboard.model.CategoryPackagesState>>,
    onBuyClicked: (String, String, CoursePackageModel, String, String, ZoomMeetingModel?, BddCoursePackageModel?) -> Unit,
    goDescriptionScreen: (String) -> Unit,
    goSecondScreen: (DashboardRoutes, String, String) -> Unit,
    goCategoryFirstScreen: (String, String) -> Unit,
    goStudyScreen: () -> Unit,
    suggestedVideos: State<List<MultimediaModel>>,
    goVideoScreen: (ContentCategory, MultimediaModel) -> Unit,
    pagerState: PagerState,
    noticeBoardResponse: State<NoticeBoardResponse>,
    noticeBoardState: PagerState,
    goNoticeScreen: (String, NoticeBoardModel) -> Unit,
    customFormatLocale: NepaliDateLocale
) {
    // Keyed on the view model so the handler is created once per view model instead of on every
    // recomposition.
    val keyHandler = remember(viewModel) { DashboardKeyHandler(viewModel) }
    // focusRequester comes before focusable so the requester attaches to this column's focus
    // target. The column must hold focus for the preview key handler to receive key events, which
    // it sees before any child does.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .onPreviewKeyEvent(keyHandler)
            .focusRequester(focusRequester)
            .focusable()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header section
        ProfileTitleBar(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 16.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
            title = fullName.value,
            imageUrl = profilePicture.value,
            onNotificationClick = remember(goNoticeListScreen) {
                { goNoticeListScreen("Notification") }
            },
            onDesktopLoginClick = goDesktopLoginScreen,
            onProfileClick = goProfileScreen,
        )

        // Main content
        if (commonUiState.value.isUiLoading()) {
            // While loading, the whole area below the title bar shows the spinner in place of the
            // list.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The spinner is the loading box's only child and is centered by its
                // contentAlignment. Because isUiLoading is read from commonUiState.value in this
                // Column, each change of that state recomposes DashboardContent and switches
                // between this spinner and the list box. While the spinner shows, neither the
                // LazyColumn nor the scrollbar is composed, and DashboardLazyContent is not
                // called.
                CircularProgress()
            }
        } else {
            // weight(1f) gives this box exactly the height left under the title bar, so the
            // LazyColumn inside is measured with a bounded height.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Keyed on the State holders and callbacks rather than their current values, so
                // the same content lambda is reused while those instances stay the same. Value
                // changes are picked up where DashboardLazyContent reads each State, without
                // rebuilding the lambda.
                val lazyContent = remember(
                    viewModel,
                    liveTestList,
                    fullName,
                    liveNoticeList,
                    zoomMeetingList,
                    commonUiState,
                    goTestInstructionScreen,
                    connectivityStatus,
                    categoryPackages,
                    onBuyClicked,
                    goDescriptionScreen,
                    goSecondScreen,
                    goCategoryFirstScreen,
                    goStudyScreen,
                    suggestedVideos,
                    goVideoScreen,
                    pagerState,
                    noticeBoardResponse,
                    goNoticeListScreen,
                    noticeBoardState,
                    goNoticeScreen,
                    customFormatLocale,
                ) {
                    { lazyListScope: LazyListScope ->
                        DashboardLazyContent(
                            liveTestList,
                            liveNoticeList,
                            zoomMeetingList,
                            viewModel,
                            fullName,
                            commonUiState,
                            goTestInstructionScreen,
                            customFormatLocale,
                            connectivityStatus,
                            categoryPackages,
                            onBuyClicked,
                            goDescriptionScreen,
                            goSecondScreen,
                            goCategoryFirstScreen,
                            goStudyScreen,
                            suggestedVideos,
                            goVideoScreen,
                            pagerState,
                            noticeBoardResponse,
                            goNoticeListScreen,
                            noticeBoardState,
                            goNoticeScreen,
                            lazyListScope
                        )
                    }
                }
                // The list state is passed in from outside, so its scroll position is not lost
                // when this branch is swapped for the loading indicator.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = stateHomeLoading,
                    content = lazyContent
                )
                // Reads the same LazyListState as the list, so the thumb follows the list's scroll
                // position. Declared after the list so it draws on top of it at the right edge.
                setDesktopScrollbar(
                    state = stateHomeLoading,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }
}
