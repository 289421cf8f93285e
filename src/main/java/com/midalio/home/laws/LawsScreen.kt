/*
 * Shows case laws grouped by category in a paged, pull-to-refresh list. It reads two flows from
 * the view model: a paging state (items, current and total page, and a loading flag) and a common
 * UI state (error, refresh and full-screen loading flags). Scrolling to the last row asks the view
 * model for the next page, and pulling down calls hitOnRefresh. Category rows open the
 * category-wise screen through goCategoryWiseLawsScreen, and law entries are handed to
 * goPDFScreen. Errors appear as a toast and are then cleared.
 */
package com.midalio.home.laws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.laws.component.LawsListCardList
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.laws.LawsViewModel
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LawsScreen(
    viewModel: LawsViewModel = koinViewModel(),
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goCategoryWiseLawsScreen: (String, String) -> Unit = { _, _ -> }
) {
    val laws by viewModel.lawsPagingState.collectAsStateWithLifecycle()

    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val scrollState = rememberLazyListState()

    // This runs during composition. Clearing the error right after the toast resets the error
    // field, so the same message is not left set for later recompositions.
    commonUiState.error?.let { err ->
        SToast(message = err)
        viewModel.clearError()
    }


    // Keyed on scrollState, so one collector is started and kept for the life of the list state
    // instead of restarting on each recomposition.
    LaunchedEffect(scrollState) {
        // The flow emits whenever the visible rows change. Example: with 10 loaded items, a last
        // visible index of 9 meets the 9 threshold. If no load is running and currentPage is 1 of
        // 3, the next page is requested. Once the page counter reaches totalPages, no more
        // requests are made.
        snapshotFlow { scrollState.layoutInfo.visibleItemsInfo }
            .collect { visibleItems ->
                if (visibleItems.isNotEmpty() &&
                    visibleItems.last().index >= laws.items.size - 1 &&
                    !laws.isLoading &&
                    laws.currentPage < laws.totalPages
                ) {
                    viewModel.loadLawsNextPage()
                }
            }
    }

    // The refresh spinner follows commonUiState.isRefreshing, so it stays shown until the view
    // model clears that flag.
    PullToRefreshBox(
        isRefreshing = commonUiState.isRefreshing,
        onRefresh = {
            viewModel.hitOnRefresh()
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            SSimpleTitleBar(title = "Case Laws")


            // The full-size spinner sits inside the Column above the list box, so it takes the
            // space before the list instead of overlaying it.
            if (commonUiState.isUiLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgress()
                }
            }

            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
            ) {
                LazyColumn(
                    state = scrollState,
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Each row is keyed by its category id, or by its index when the category or
                    // its id is null. Lazy lists require distinct keys, so category ids must not
                    // repeat. A missing category shows an empty title and passes empty strings to
                    // goCategoryWiseLawsScreen.
                    itemsIndexed(
                        items = laws.items,
                        key = { index, caseLaw -> caseLaw.category?.id ?: index }
                    ) { _, caseLaw ->
                        LawsListCardList(
                            items = caseLaw.laws ?: emptyList(),
                            title = caseLaw.category?.title ?: "",
                            buttonTitle = "View all",
                            goList = {
                                goCategoryWiseLawsScreen(
                                    caseLaw.category?.id ?: "",
                                    caseLaw.category?.title ?: ""
                                )
                            },
                            goPDFScreen = goPDFScreen
                        )
                    }

                    // Loading indicator at the bottom while more items load
                    if (laws.isLoading) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }

                // The scrollbar shares scrollState with the list and is aligned to the box's end
                // edge, so it tracks the list's scroll position.
                setDesktopScrollbar(
                    state = scrollState,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }

}
