/*
 * Shows a category screen with up to four content tabs (topics, videos, notes and tests) taken
 * from the view model, plus toasts for errors and a purchase-required dialog. Picking a chip
 * writes its index into the view model's `initiallySelected`, and that index decides which list is
 * drawn below the chips. The video, note and test item composables get the shared
 * `showPurchaseDialogue` state and can open the dialog through it. The dialog's confirm button
 * goes to the description screen with the view model's `contentPackageId`. A global refresh
 * trigger makes the view model reload the content.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.filterchip.SFilterChips
import com.selvario.components.filterchip.data.SChipData
import com.selvario.components.grid.SVerticalGrid
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.common.triggerer.Trigger
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CategoryFourthScreen(
    viewModel: CategoriesFourthViewModel = koinViewModel(),
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goTestInstructionScreen: (String) -> Unit = { },
    goDescriptionScreen: (String) -> Unit = { },
    goVideoScreen: (String, String) -> Unit = { _, _ -> },
    goSystemBack: () -> Unit = {},
) {

    // Because this is read through `.value` during composition, a change to the loading or error
    // fields recomposes the screen.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()

    // The error is cleared right after the toast is composed, so the next recomposition sees null
    // and does not show the same message again.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Reload the content whenever the refresh trigger is set
    LaunchedEffect(key1 = Trigger.shouldRefreshFourthCategory.value) {
        // The effect reruns each time the trigger's value changes, but this check means a change
        // to false does nothing and only a change to true reloads.
        if (Trigger.shouldRefreshFourthCategory.value) {
            viewModel.autoTrigger()
        }
    }

    // `first` controls whether the dialog is visible and `third` is put into the dialog's message;
    // the item composables set this state to open the dialog.
    val showPurchaseDialogue = rememberSaveable {
        mutableStateOf<Triple<Boolean, String?, String?>>(
            Triple(
                first = false,
                second = null,
                third = null,
            )
        )
    }

    STitleBar(
        title = viewModel.pageTitle,
        isLoading = commonUiState.value.isUiLoading,
        onBackClicked = goSystemBack,
    ) {

        // The chips appear only once `initiallySelected` is non-null, and their list order
        // (Topics, Videos, Notes, Tests) matches the branch numbers 0 to 3 below.
        Column {

            // SFilterChips
            viewModel.initiallySelected.value?.let { initiallySelected ->
                SFilterChips(
                    options = listOf(
                        SChipData(title = "Topics", shouldShow = viewModel.isTopicPresent.value),
                        SChipData(title = "Videos", shouldShow = viewModel.isVideoPresent.value),
                        SChipData(title = "Notes", shouldShow = viewModel.isNotePresent.value),
                        SChipData(title = "Tests", shouldShow = viewModel.isTestPresent.value)
                    ),
                    initiallySelectedIndex = initiallySelected,
                    onChipSelected = {
                        viewModel.initiallySelected.value = it
                    }
                )
            }

            Spacer(
                modifier = Modifier.padding(
                    top = 24.dp
                )
            )

            // A null index, or any value outside 0..3, matches no branch, so nothing is drawn
            // under the spacer.
            when (viewModel.initiallySelected.value) {
                0 -> {

                    LazyColumn {

                        // `orEmpty` turns a null list into an empty one, so the column shows no
                        // rows instead of failing.
                        val subCourses = viewModel.subCourses.value.orEmpty()
                        // When an item's id is null, its key falls back to its position: an
                        // id-less item at index 2 gets the key 2.
                        items(
                            count = subCourses.size,
                            key = { subCourses[it].id ?: it }
                        ) { index ->

                            SubCourseItem(subCourses)(this, index)
                        }

                    }
                }

                1 -> {

                    LazyColumn {

                        val videos = viewModel.videoList.value.orEmpty()
                        items(
                            count = videos.size,
                            key = { videos[it].id ?: it }
                        ) { index ->

                            VideoItem(
                                videos,
                                goVideoScreen,
                                viewModel,
                                showPurchaseDialogue
                            )(this, index)

                        }
                    }
                }

                2 -> {

                    // In this branch, `items` comes from the grid import rather than the list
                    // import, so the notes are laid out as grid cells.
                    SVerticalGrid {

                        val notes = viewModel.notes.value.orEmpty()
                        items(
                            count = notes.size,
                            key = { notes[it].id ?: it }
                        ) { index ->

                            CategoryFourthNotesItem(notes, goPDFScreen, viewModel, showPurchaseDialogue)(this, index)
                        }
                    }
                }

                3 -> {

                    LazyColumn {

                        val tests = viewModel.testLists.value.orEmpty()
                        items(
                            count = tests.size,
                            key = { tests[it].id ?: it }
                        ) { index ->

                            CategoryFourthTestItem(
                                tests,
                                goTestInstructionScreen,
                                viewModel,
                                showPurchaseDialogue
                            )(this, index)
                        }
                    }
                }
            }
        }
    }

    // Every way out of the dialog (dismiss, Buy Now, Cancel) puts the state back to `(false, null,
    // null)`, and that hides the dialog.
    if (showPurchaseDialogue.value.first) {

        AlertDialog(
            onDismissRequest = {
                showPurchaseDialogue.value = Triple(first = false, second = null, third = null)
            },
            confirmButton = {
                if (commonUiState.value.isVerificationLoading) {
                    // While verification is loading, a spinner takes the place of the Buy Now
                    // button, so the button cannot be pressed during that time.
                    CircularProgress()
                } else {
                    TextButton(onClick = {
                        viewModel.contentPackageId.value?.let {
                            // Navigation happens only when `contentPackageId` is non-null, but the
                            // dialog closes either way.
                            goDescriptionScreen(it)
                        }
                        showPurchaseDialogue.value = Triple(first = false, second = null, third = null)
                    }) {
                        Text("Buy Now")
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPurchaseDialogue.value = Triple(first = false, second = null, third = null)
                    }
                ) {
                    Text("Cancel")
                }
            },
            title = {
                Text(
                    text = "Purchase Required"
                )
            },
            text = {
                STextView("You need to purchase the package to open this ${showPurchaseDialogue.value.third}.")
            }
        )
    }
}
