/*
 * Shows a title bar holding a resource list from ResourcesViewModel, with a full-screen spinner,
 * an empty message or the list itself. The view model's three state flows feed the composition.
 * Taps go back to the view model as downloadFile or getContentPackageId calls. A paid, unpurchased
 * item opens a purchase dialogue, and its OK button navigates through goDescriptionScreen with the
 * package id the view model stored. Errors appear once as a toast and are then cleared.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.newsecond.viewmodel.ResourcesViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model defaults to one resolved by Koin, and both navigation callbacks default to doing
 * nothing.
 */
@Composable
fun ResourcesScreen(
    viewModel: ResourcesViewModel = koinViewModel(),
    goDescriptionScreen: (packageId: String) -> Unit = {},
    goSystemBack : () -> Unit = {}) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates that arrive in the background show on return.
    val resourcesState by viewModel.resourcesState.collectAsStateWithLifecycle()
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val downloadProgress by viewModel.downloadProgress.collectAsStateWithLifecycle()
    // The list state is created outside the when branches, so it stays in composition while the
    // list is swapped out for a spinner or message.
    val lazyListState = rememberLazyListState()
    
    // State for the purchase dialogue, kept across configuration changes.
    var showPurchaseDialogue by rememberSaveable { mutableStateOf(false) }
    
    // Show a pending error once, then clear it.
    commonUiState.error?.let { error ->
        SToast(error)
        // clearError runs during composition, so the toast fires once. If the error stayed set,
        // every recomposition would show it again.
        viewModel.clearError()
    }
    
    STitleBar(
        title = viewModel.pageTitle,
        onBackClicked = goSystemBack,
        horizontalPadding = 0.dp,
        isScrollable = false
    ) {
        // Loading, empty or content state.
        when {
            // The branches are checked in order, so UI loading wins even when items already exist.
            commonUiState.isUiLoading -> {
                // Full-screen loading indicator.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgress()
                }
            }
            
            // This branch shows the message only when loading has finished and the list is empty.
            !commonUiState.isUiLoading && resourcesState.items.isEmpty() -> {
                // Empty state message when there are no items.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    STextView(text = "No resources available")
                }
            }
            
            else -> {
                // The main list of content.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    state = lazyListState
                ) {
                    // The index is ignored. A tap on an item with isPaid false, or with isPaid and
                    // isPurchased both true, downloads at once. An item with isPaid true and
                    // isPurchased false asks for its package id and opens the dialogue.
                    itemsIndexed(resourcesState.items) { _, item ->
                        // Determine the correct callbacks based on the item's state.
                        val onItemClick: () -> Unit = if (!item.isPaid || item.isPurchased) {
                            { viewModel.downloadFile(item) }
                        } else {
                            { 
                                // A null item id is sent as an empty string, together with the
                                // fixed type "note".
                                viewModel.getContentPackageId(item.id ?: "", "note")
                                showPurchaseDialogue = true
                            }
                        }
                        
                        // The download button calls downloadFile for every item, whatever its paid
                        // or purchased flags.
                        val onDownloadClick: () -> Unit = {
                            viewModel.downloadFile(item)
                        }
                        
                        // Every row gets the same downloadProgress value, and the row decides what
                        // applies to it.
                        ConsumableItemRow(
                            item = item,
                            downloadProgress = downloadProgress,
                            onItemClick = onItemClick,
                            onDownloadClick = onDownloadClick
                        )
                    }
                    
                    // Loading indicator at the bottom while more items are loading.
                    if (resourcesState.isLoading) {
                        // This footer spinner follows resourcesState.isLoading, which is separate
                        // from the full-screen isUiLoading flag. More items can load while the
                        // list is showing.
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgress(modifier = Modifier.size(24.dp))
                            }
                        }
                    }
                    
                    // Extra space at the bottom.
                    item {
                        // The trailing spacer keeps the last row or the footer spinner off the
                        // bottom edge.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
    
    // --- DIALOGUES ---
    // Purchase dialogue.
    if (showPurchaseDialogue) {
        // The dialogue sits outside STitleBar and shows on top of whichever branch is current.
        AlertDialog(
            onDismissRequest = { showPurchaseDialogue = false },
            confirmButton = {
                if (commonUiState.isVerificationLoading) {
                    // While verification is loading, a spinner replaces OK, so navigation can't
                    // run before the package id has been fetched.
                    CircularProgress()
                } else {
                    TextButton(
                        onClick = {
                            if (!viewModel.contentPackageId.value.isNullOrEmpty()) {
                                // Navigation happens only when the stored id is neither null nor
                                // empty. The dialogue closes either way.
                                goDescriptionScreen(viewModel.contentPackageId.value!!)
                            }
                            showPurchaseDialogue = false
                        }
                    ) { STextView("OK") }
                }
            },
            dismissButton = {
                TextButton(onClick = { showPurchaseDialogue = false }) { STextView("Cancel") }
            },
            title = { STextView("Purchase Required") },
            text = { STextView("Please purchase this item from Purchased Products section to download and access it.") }
        )
    }
}
