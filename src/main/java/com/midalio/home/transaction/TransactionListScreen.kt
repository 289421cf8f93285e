/*
 * Shows a paged list of transactions inside a title bar, driven by two view model flows: a common
 * UI state for loading and errors, and a paging state with items, current page and total pages. A
 * snapshot flow watches the visible rows and asks the view model for the next page when the end of
 * the loaded items comes into view. Errors appear once as a toast and are then cleared. An
 * empty-state message shows when loading has finished with no items.
 */
package com.midalio.home.transaction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.transaction.component.TransactionCard
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.transaction.TransactionViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TransactionListScreen(
    viewModel: TransactionViewModel = koinViewModel(),
    goSystemBack : () -> Unit = {}
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val state by viewModel.transactionPagingState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    // Loads the next page once the last loaded item becomes visible
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect { visibleItems ->
                if (visibleItems.isNotEmpty() &&
                    visibleItems.last().index >= state.items.size - 1 &&
                    !state.isLoading && state.currentPage < state.totalPages) {
                    viewModel.loadTopicsNextPage()
                }
            }
    }

    commonUiState.error?.let {
        SToast(message = it)
        // Clearing right after showing the toast drops the error from the next emission, so the
        // same message is not shown again.
        viewModel.clearError()
    }

    STitleBar(
        title = "All Transactions",
        onBackClicked = goSystemBack,
        isLoading = commonUiState.isUiLoading,
        isScrollable = false
    ) {
        LazyColumn(state = listState) {
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Each row is keyed by the item's id, or by its position when the id is null.
            itemsIndexed(
                items = state.items,
                key = { index, item -> item.id ?: index }
            ) { index, item ->
                val isFirstItem = index == 0
                val isLastItem = index == state.items.lastIndex

                // Only the first card rounds its top and only the last rounds its bottom, so the
                // cards form one rounded block. A single item rounds both ends.
                val topRad = if(isFirstItem) 16.dp else 0.dp
                val bottomRad = if(isLastItem) 16.dp else 0.dp

                Card(
                    colors = CardDefaults.cardColors().copy(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
                    ),
                    shape = RoundedCornerShape(topRad, topRad, bottomRad, bottomRad)
                ) {
                    TransactionCard(
                        planName = item.packageName ?: "",
                        planType = item.contentType,
                        transactedOn = item.createdAt,
                        validTill = item.valid_till,
                        imageUrl = item.packageBanner,
                        paidAmount = item.actualTransactionAmount,
                        showDivider = index != 0
                    )
                }
            }
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // The empty message waits for loading to end, so it does not show while the first page is
    // still loading.
    if(!commonUiState.isUiLoading) {
        if(state.items.isNullOrEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                STextView(
                    text = "No Transactions Found"
                )
            }
        }
    }
}
