/*
 * Shows a title bar with filter chips that switch between four content lists held by the view
 * model: sub-courses, videos, notes and tests. Each list's rows are built by item-content helpers
 * that get the matching navigation callback. Errors from the view model's shared UI state are
 * toasted and then cleared. One saveable Triple state drives a purchase dialog and is handed to
 * the video, note and test item builders. Confirming the dialog sends the view model's content
 * package id to the description screen. A global trigger flag makes the view model reload through
 * autoTrigger.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.triggerer.Trigger
import com.selvario.components.filterchip.SFilterChips
import com.selvario.components.filterchip.data.SChipData
import com.selvario.components.grid.SVerticalGrid
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation parameter defaults to a lambda that does nothing, so a caller that leaves one
 * out gets no navigation for that action.
 */
@Composable
fun CategoryThirdScreen(
    viewModel: CategoriesThirdViewModel = koinViewModel(),
    goPDFScreen: (pdfUrl: String, title: String) -> Unit = { _, _ -> },
    goTestInstructionScreen: (testId: String) -> Unit = { },
    goDescriptionScreen: (packageId: String) -> Unit = { },
    goFourthScreen: (subCourseName: String, subCourseId: String, chapterName: String,
        noteCount: String, packageId: String) -> Unit = { _, _, _, _, _ -> },
    goVideoScreen: (videoLink: String, title: String) -> Unit = { _, _ -> },
    goSystemBack: () -> Unit = { },
) {

    // Collection follows the lifecycle, so updates are only gathered while the screen is at least
    // started; each new state recomposes this function.
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    // clearError is called right after showing the toast, so a later recomposition finds no error
    // and does not show the same message again.
    commonUiState.error?.let { message ->
        SToast(message)
        viewModel.clearError()
    }

    /** first tells whether the purchase dialogue is shown,
     *  third names the content that needs the purchase
     **/
    val showPurchaseDialogue = rememberSaveable { mutableStateOf(
        Triple<Boolean, String?, String?>(false, null, null))
    }

    // The flag is read here so that its current value can serve as the key of the effect below.
    val shouldRefreshThirdCategory = Trigger.shouldRefreshThirdCategory.value

    // The effect restarts whenever the key changes. The inner check re-reads the flag so only a
    // change to true reloads: false to true calls autoTrigger, while true to false restarts the
    // effect but does nothing.
    LaunchedEffect(shouldRefreshThirdCategory) {
        if (Trigger.shouldRefreshThirdCategory.value)
            viewModel.autoTrigger()
    }

    STitleBar(
        title = viewModel.pageTitle,
        onBackClicked = goSystemBack,
        isLoading = commonUiState.isUiLoading,
        isScrollable = false,
        content = {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // Chips are drawn only once initiallySelected is non-null. While it is null, the
                // when below matches no branch either, so no content shows. Chip positions 0 to 3
                // line up with the when branches. Picking a chip writes its index back, which
                // switches the content area.
                viewModel.initiallySelected.value?.let { index ->
                    val chipData = listOf(
                        SChipData("Topics", shouldShow = viewModel.isTopicPresent.value),
                        SChipData("Videos", shouldShow = viewModel.isVideoPresent.value),
                        SChipData("Notes", shouldShow = viewModel.isNotePresent.value),
                        SChipData("Tests", shouldShow = viewModel.isTestPresent.value),
                    )

                    SFilterChips(
                        options = chipData,
                        initiallySelectedIndex = index,
                        onChipSelected = { viewModel.initiallySelected.value = it },
                    )
                }
                // A padded Spacer adds a 24dp gap between the chips and the content.
                Spacer(modifier = Modifier.padding(top = 24.dp))

                // Content area based on selected filter
                when(viewModel.initiallySelected.value) {
                    // Topic filter - SubCourses
                    0 -> {
                        // A null list from the view model is treated as empty, so nothing is drawn
                        // rather than failing.
                        LazyColumn {
                            val subCourse = viewModel.subCourses.value ?: emptyList()
                            // Each row is keyed by its id, or by its position when the id is null.
                            // The helper returns a function that is then called with the lazy item
                            // scope and the index.
                            items(subCourse.size, key = { subCourse[it].id ?: it }){ index ->
                                TopicItemContent(subCourse, goFourthScreen, viewModel)(this, index)
                            }
                        }
                    }
                    // Video filter - Flat list
                    1 -> {
                        LazyColumn {
                            val videoList = viewModel.videoList.value ?: emptyList()
                            items(videoList.size, key = { videoList[it].id ?: it }){ index ->
                                VideoItemContent(videoList, goVideoScreen, viewModel, showPurchaseDialogue)(this, index)
                            }
                        }
                    }
                    // Note filter - Grid
                    2 -> {
                        // Notes are laid out as a grid, so the grid version of items is used here
                        // instead of the lazy list version.
                        SVerticalGrid {
                            val noteList = viewModel.notes.value ?: emptyList()
                            items(noteList.size, key = { noteList[it].id ?: it }) { index ->
                                CategoryThirdGridItemContent(noteList, goPDFScreen, viewModel, showPurchaseDialogue)(this, index)
                            }
                        }
                    }
                    // Test filter - Flat list
                    3 -> {
                        LazyColumn {
                            val testList = viewModel.testLists.value ?: emptyList()
                            items(testList.size, key = { testList[it].id ?: it }){ index ->
                                CategoryThirdListItemContent(testList, goTestInstructionScreen, viewModel, showPurchaseDialogue)(this, index)
                            }
                        }
                    }
                }
            }

        },
    )
    /** dialog is only shown while the first value is true ***/
    if (showPurchaseDialogue.value.first == true) {
        // Tapping outside or pressing back resets the Triple to its hidden state, as both buttons
        // also do.
        AlertDialog(
            onDismissRequest = {
                showPurchaseDialogue.value = Triple(false, null, null)
            },
            confirmButton = {
                if (commonUiState.isVerificationLoading) {
                    CircularProgress()
                } else {
                    // Navigation happens only when contentPackageId is non-null, but the dialog is
                    // closed either way.
                    TextButton(onClick = {
                        viewModel.contentPackageId.value?.let { packageId ->
                            goDescriptionScreen(packageId)
                        }
                        showPurchaseDialogue.value = Triple(false, null, null)
                    }) {
                        Text(text = "Buy Now")
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPurchaseDialogue.value = Triple(false, null, null)
                    },
                ) {
                    Text(text = "Cancel")
                }
            },
            title = {
                STextView(text = "Purchase Required")
            },
            text = {
                STextView(
                    text = "You need to purchase the package to open this ${showPurchaseDialogue.value.third}.",
                )
            },
        )
    }
}
