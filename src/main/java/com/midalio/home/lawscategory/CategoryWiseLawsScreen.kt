/*
 * Shows a category's laws as a paged grid of cards under a title bar, and opens a law's PDF when
 * its card is tapped. The view model supplies two states: the paged laws with a loading flag, and
 * a common UI state holding a loading flag and an optional error. One grid state is shared by the
 * grid, the desktop scrollbar and a scroll watcher that asks the view model for the next page once
 * the end of the list is on screen.
 */
package com.midalio.home.lawscategory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.grid.SVerticalGrid
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.components.card.SCardTextVertical
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CategoryWiseLawsScreen(
    viewModel: CategoryWiseLawsViewModel = koinViewModel(),
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goSystemBack: () -> Unit = { },
) {

    val laws by viewModel.lawsPagingState.collectAsStateWithLifecycle()
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    val lazyGridState = rememberLazyGridState()

    // This runs during composition, so any recomposition that sees a non-null error shows the
    // toast and calls clearError again.
    commonUiState.error?.let { error ->
        SToast(error)
        viewModel.clearError()
    }

    // Keyed on the grid state, so the collector starts once and outlives recompositions; laws is
    // read through its delegate inside the collector, so each emission sees the current list and
    // loading flag.
    LaunchedEffect(lazyGridState) {
        snapshotFlow { lazyGridState.layoutInfo.visibleItemsInfo }
            .collect { visibleItems ->
                // Request the next page once the last loaded item is on screen
                val loadedItems = laws.items.orEmpty()
                val lastVisibleIndex = visibleItems.lastOrNull()?.index ?: return@collect
                // Example: with 20 loaded items at indices 0 to 19, a last visible index of 19
                // requests the next page; nothing is requested while a load is running or before
                // any items exist.
                if (!laws.isLoading && loadedItems.isNotEmpty() && lastVisibleIndex >= loadedItems.size - 1) {
                    viewModel.getCategoryWiseLawsNext()
                }
            }
    }

    STitleBar(
        title = viewModel.categoryTitle,
        onBackClicked = goSystemBack,
        isLoading = commonUiState.isUiLoading,
        isScrollable = false,
    ) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                SVerticalGrid(state = lazyGridState) {
                    // A law without an id is keyed by its position in the list.
                    itemsIndexed(
                        items = laws.items ?: emptyList(),
                        key = { index, law -> law.id ?: index }
                    ) { _, law ->
                        SCardTextVertical(
                            image = law.banner.takeIf { !it.isNullOrEmpty() }
                                ?: "https://assets.example/pdf-placeholder.jpg",
                            text = law.title ?: "",
                            id = law.id ?: "",
                            onClick = { _, _ -> goPDFScreen(law.title ?: "", law.pdf ?: "") }
                        )
                    }
                    // While loading, an empty item spanning every column is appended after the
                    // cards.
                    if (laws.isLoading) item(span = { GridItemSpan(maxLineSpan) }) {}
                }

                // The scrollbar reads the same grid state, so it follows the grid's scroll
                // position.
                setDesktopScrollbar(
                    state = lazyGridState,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }
}
