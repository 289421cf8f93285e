/*
 * Shows a second-level category as four kinds of content (topics, videos, notes and tests),
 * switched by filter chips, with every list read from the view model's state. The selected chip
 * index is held in viewModel.initiallySelected, and the when block below maps it to one list.
 * Video, note and test items get the shared purchase-dialog state, and the dialog drawn at the end
 * reads it. Errors are shown as a toast and then cleared, and a global Trigger flag can start a
 * reload.
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.items as gridItems
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.viewmodel.koinViewModel
import com.selvario.common.triggerer.Trigger
import com.selvario.components.filterchip.SFilterChips
import com.selvario.components.filterchip.data.SChipData
import com.selvario.components.grid.SVerticalGrid
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel

@Composable
fun CategorySecondScreen(
    viewModel: CategoriesSecondViewModel = koinViewModel(),
    goPDFScreen: (title: String, pdfPath: String) -> Unit = { _, _ -> },
    goTestInstructionScreen: (testId: String) -> Unit = {},
    goDescriptionScreen: (contentPackageId: String) -> Unit = { _ -> },
    goThirdScreen: (catName: String, subCatName: String, subCatId: String, contentPackageId: String) -> Unit = { _, _, _, _ -> },
    goVideoScreen: (title: String, videoUrl: String) -> Unit = { _, _ -> },
    goSystemBack: () -> Unit = {},
) {
    // Collected with the lifecycle, so this state stops updating while the screen is below the
    // started state.
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val error = commonUiState.error
    // Clearing straight after showing makes each error toast appear once, and a later non-null
    // error shows again.
    if (error != null) {
        SToast(error)
        viewModel.clearError()
    }
    // The first value says whether the dialog is visible and the third fills the content word in
    // its text; the second is not read on this screen. Being saveable, it survives activity
    // recreation.
    val showPurchaseDialogue = rememberSaveable {
        mutableStateOf<Triple<Boolean, String?, String?>>(Triple(false, null, null))
    }

    // The effect relaunches whenever the flag's value changes, but autoTrigger runs only when it
    // is true, so a change back to false does nothing.
    LaunchedEffect(Trigger.shouldRefreshSecondCategory.value) {
        if (Trigger.shouldRefreshSecondCategory.value) viewModel.autoTrigger()
    }
    STitleBar(
        title = viewModel.pageTitle,
        onBackClicked = goSystemBack,
        isLoading = commonUiState.isUiLoading
    ) {
        Column(modifier = Modifier) {
            // Until a selection exists, no chips are drawn and the when below matches no branch,
            // so only the title bar shows.
            viewModel.initiallySelected.value?.let { selected ->
                val tabTitles = listOf(
                    SChipData(
                        title = "Topics",
                        shouldShow = viewModel.isTopicPresent.value,
                    ),
                    SChipData(
                        title = "Videos",
                        shouldShow = viewModel.isVideoPresent.value,
                    ),
                    SChipData(
                        title = "Notes",
                        shouldShow = viewModel.isNotePresent.value,
                    ),
                    SChipData(
                        title = "Tests",
                        shouldShow = viewModel.isTestPresent.value,
                    )
                )

                // Writing the tapped index back to the view model recomposes the when below; chip
                // order gives 0 Topics, 1 Videos, 2 Notes and 3 Tests.
                SFilterChips(tabTitles, initiallySelectedIndex = selected) { index ->
                    viewModel.initiallySelected.value = index
                }
            }
            Spacer(
                Modifier.padding(top = 24.dp)
            )
            // A null selection or any index outside 0 to 3 renders no list.
            when (viewModel.initiallySelected.value) {
                0 -> {
                    LazyColumn {
                        val subjects = viewModel.subCourses.value.orEmpty()
                        // Subject ids are used as lazy keys as they are, so they must be unique,
                        // because Compose rejects duplicate keys.
                        items(subjects.size, key = { subjects[it].id }) { index ->
                            CategorySecondSubjectItem(subjects, goThirdScreen, viewModel)(this, index)
                        }
                    }
                }

                1 -> {
                    LazyColumn {
                        val videos = viewModel.videoList.value.orEmpty()
                        // A video with a null id falls back to its position, so a null id at index
                        // 2 gets key 2.
                        items(videos.size, key = { videos[it].id ?: it }) { index ->
                            CategorySecondVideoItem(videos, goVideoScreen, viewModel, showPurchaseDialogue)(this, index)
                        }
                    }
                }

                2 -> {
                    SVerticalGrid {
                        val notes = viewModel.notes.value.orEmpty()
                        // Notes use the same fallback, keying a null-id note by its position in
                        // the grid.
                        items(notes.size, key = { notes[it].id ?: it }) { index ->
                            CategorySecondGridItem(notes, goPDFScreen, viewModel, showPurchaseDialogue)(this, index)
                        }
                    }
                }

                3 -> {
                    LazyColumn {
                        val tests = viewModel.testLists.value.orEmpty()
                        items(tests.size, key = { tests[it].id ?: it }) { index ->
                            CategorySecondListItem(tests, goTestInstructionScreen, viewModel, showPurchaseDialogue)(this, index)
                        }
                    }
                }
            }
        }
    }

    // Drawn outside the title bar content, the dialog can be raised from any tab that writes true
    // into the shared state.
    if (showPurchaseDialogue.value.first) {
        AlertDialog(
            onDismissRequest = { showPurchaseDialogue.value = Triple(false, null, null) },
            title = {
                STextView("Purchase Package")
            },
            text = {
                STextView("You need to purchase the package to open this ${showPurchaseDialogue.value.third}.")
            },
            confirmButton = {
                if (commonUiState.isVerificationLoading) {
                    // While verification is loading, the spinner takes the place of the Purchase
                    // button, so it cannot be tapped during that time.
                    CircularProgress()
                } else {
                    // Navigation happens only when the view model holds a content package id, but
                    // the dialog closes either way.
                    TextButton(onClick = {
                        viewModel.contentPackageId.value?.let { goDescriptionScreen(it) }
                        showPurchaseDialogue.value = Triple(false, null, null)
                    }) {
                        Text("Purchase")
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPurchaseDialogue.value = Triple(false, null, null)
                    }
                ) {
                    // Dismissing resets the state to its closed default, the same as a tap outside
                    // the dialog.
                    Text("Dismiss")
                }
            },
        )
    }
}
