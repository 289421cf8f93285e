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

    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()

    // Clearing right after showing keeps the same error from toasting again on the next
    // recomposition.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Reload the content whenever the refresh trigger is set
    LaunchedEffect(key1 = Trigger.shouldRefreshFourthCategory.value) {
        // The effect also runs on first composition, so this check keeps it from reloading while
        // the trigger is false.
        if (Trigger.shouldRefreshFourthCategory.value) {
            viewModel.autoTrigger()
        }
    }

    // Survives configuration changes. The first value shows the dialogue, and the third names the
    // content type in its message.
    var showPurchaseDialogue by rememberSaveable {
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
        goBackOnClick = goSystemBack,
    ) {

        Column {

            // SFilterChips
            viewModel.initiallySelected.value?.let { initiallySelected ->
                SFilterChips(
                    chipDataList = listOf(
                        SChipData(label = "Topics", isEnabled = viewModel.isTopicPresent.value),
                        SChipData(label = "Videos", isEnabled = viewModel.isVideoPresent.value),
                        SChipData(label = "Notes", isEnabled = viewModel.isNotePresent.value),
                        SChipData(label = "Tests", isEnabled = viewModel.isTestPresent.value)
                    ),
                    initiallySelected = initiallySelected,
                    onChanged = {
                        viewModel.initiallySelected.value = it
                    }
                )
            }

            Spacer(
                modifier = Modifier.padding(
                    top = 24.dp
                )
            )

            // A null or out-of-range index shows no list.
            when (viewModel.initiallySelected.value) {
                0 -> {

                    LazyColumn {

                        // A null list renders no rows, the same as an empty one.
                        items(
                            items = viewModel.subCourses.value.orEmpty(),
                            key = { it.id ?: "" }
                        ) { subCourse ->

                            subCourseItem(subCourse)
                        }

                    }
                }

                1 -> {

                    LazyColumn {

                        items(
                            items = viewModel.videoList.value.orEmpty(),
                            key = { it.id ?: "" }
                        ) { vimeoVideo ->

                            videoItem(
                                vimeoVideo,
                                goVideoScreen,
                                viewModel,
                                showPurchaseDialogue
                            )

                        }
                    }
                }

                2 -> {

                    SVerticalGrid {

                        items(
                            items = viewModel.notes.value.orEmpty(),
                            key = { it.id ?: "" }
                        ) {

                            noteItem(it, goPDFScreen, viewModel, showPurchaseDialogue)
                        }
                    }
                }

                3 -> {

                    LazyColumn {

                        items(
                            items = viewModel.testLists.value.orEmpty(),
                            key = { it.id ?: "" }
                        ) {

                            testItem(
                                it,
                                goTestInstructionScreen,
                                viewModel,
                                showPurchaseDialogue
                            )
                        }
                    }
                }
            }
        }
    }

    // Every close path resets the state to its hidden, null-filled value, so a stale type never
    // shows on the next open.
    if (showPurchaseDialogue.first) {

        AlertDialog(
            onDismissRequest = {
                showPurchaseDialogue = Triple(first = false, second = null, third = null)
            },
            confirmButton = {
                if (commonUiState.value.isVerificationLoading) {
                    // While verification is loading, the spinner takes the place of the buy
                    // button, so it cannot be pressed.
                    CircularProgress()
                } else {
                    TextButton(onClick = {
                        viewModel.contentPackageId.value?.let {
                            goDescriptionScreen(it)
                        }
                        showPurchaseDialogue = Triple(first = false, second = null, third = null)
                    }) {
                        Text("Buy Now")
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPurchaseDialogue = Triple(first = false, second = null, third = null)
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
                STextView("You need to purchase the package to open this ${showPurchaseDialogue.third}.")
            }
        )
    }
}
