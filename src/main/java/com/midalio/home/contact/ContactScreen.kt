/*
 * Renders a support screen that shows entries from the view model's course state as cards in an
 * adaptive grid, under a title bar and inside pull-to-refresh. Two state flows drive it: the
 * common UI state supplies the refreshing flag and any error, and the course state supplies the
 * grid items. A refresh can start from a pull gesture or from a key event passed to
 * RefreshKeyHandler, and both paths go through the view model. Focus is requested on first
 * composition so key events reach the column without a click.
 */
package com.midalio.home.contact

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.contact.ContactViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ContactScreen(viewModel: ContactViewModel = koinViewModel()) {

    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val courses = viewModel.courses.collectAsStateWithLifecycle()
    // The error goes to SToast and clearError is called in the same composition pass.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    // The requester is remembered so it survives recomposition, and the effect keyed on it runs
    // once.
    val requester = remember { FocusRequester() }
    LaunchedEffect(requester) {
        requester.requestFocus()
    }
    val courseLazyListState = rememberLazyGridState()
    val urlHandler = LocalUriHandler.current
    // The refresh callback is remembered per view model, so recomposition keeps the same lambda
    // instance.
    PullToRefreshBox(
        isRefreshing = commonUiState.value.isRefreshing,
        onRefresh = remember(viewModel) {
            {
                viewModel.hitOnRefresh()
            }
        }
    ) {
        // Through onPreviewKeyEvent the handler sees key events before any child of the column.
        val onKey = remember(viewModel) { RefreshKeyHandler(viewModel) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent(onKey)
                .focusRequester(requester)
                .focusable()
                .systemBarsPadding()
        ) {

            SSimpleTitleBar(title = "Support")

            Box {
                // Adaptive columns are at least 160 dp wide. On a 400 dp screen, 368 dp remains
                // after padding, and (368 + 16) / (160 + 16) gives 2 columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(160.dp),
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    state = courseLazyListState,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // When the course state is null, the list is empty and the grid holds only the
                    // footer.
                    val packagesWithUrls = courses.value?.packagesWithUrls ?: emptyList()
                    // The content builder is invoked with the item scope and the item's index.
                    val itemContent = ContactItemContent(packagesWithUrls, urlHandler, viewModel)
                    items(packagesWithUrls.size) {
                        itemContent(this, it)
                    }
                    // maxLineSpan makes the footer fill a whole row, whatever the column count.
                    item(span = {
                        GridItemSpan(maxLineSpan)
                    }) {
                        supportFooter()
                    }
                }

                // The scrollbar shares the grid's state and is drawn over the grid's end edge.
                setDesktopScrollbar(courseLazyListState, modifier = Modifier
                    .align(Alignment.CenterEnd))
            }
        }
    }
}

// The grid's last row, one full line wide: a 24 dp gap below the cards.
@Composable
private fun LazyGridItemScope.supportFooter() = ComposableSingletonsContactScreenKt.supportFooterSpacer(this)
