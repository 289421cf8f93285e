/*
 * Shows one content tab of a category screen. The view model's selected index picks which one: a
 * sub-course list, a video list, a notes grid or a test list. List data comes from the view
 * model's flows and state values, and each item is drawn by an item builder that gets the
 * navigation callbacks it needs. The video, note and test builders also get a shared
 * purchase-dialog state. While that state's first element is true, a dialog is drawn over the
 * content. A global refresh trigger makes the view model reload.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.triggerer.Trigger
import com.selvario.components.grid.SVerticalGrid
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation callback defaults to a no-op, so the screen can be composed without wiring
 * navigation.
 */
@Composable
fun CategoryFirstScreen(
    viewModel: CategoriesFirstViewModel = koinViewModel(),
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goPDFScreen: (String, String) -> Unit = { _, _ -> },
    goTestInstructionScreen: (String) -> Unit = {},
    goDescriptionScreen: (String) -> Unit = {},
    goVideoScreen: (String, String) -> Unit = { _, _ -> },
    goSystemBack: () -> Unit = {}
) {

    val commonUiState =
        viewModel.commonUiState.collectAsStateWithLifecycle()

    val subCourses = viewModel.subCourses.collectAsStateWithLifecycle()


    // This runs during composition, so clearError is called in the same pass that shows the toast.
    // Once the error becomes null, this branch is skipped on later recompositions.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // The triple holds the visibility flag, a second value and the content label used in the
    // dialog text. rememberSaveable keeps it across configuration changes.
    val showPurchaseDialogue = rememberSaveable {
        mutableStateOf<Triple<Boolean, String?, String?>>(Triple(false, null, null))
    }

    val subCoursesStateList = rememberLazyListState()

    val shouldRefresh = Trigger.shouldRefreshFirstCategory

    // The effect is keyed on the trigger value, so it restarts whenever the value changes.
    // autoTrigger runs only when the new value is true; a change to false does nothing.
    LaunchedEffect(shouldRefresh.value){
        if (shouldRefresh.value) {
            viewModel.autoTrigger()
        }
    }

    STitleBar(
        title = viewModel.getPageTitle(),
        isLoading = commonUiState.value.isUiLoading,
        onBackClicked = goSystemBack
    ){

            Column {

                // Indexes 0 to 3 each map to one tab. Any other value leaves the column empty.
                if (viewModel.initiallySelected.value == 0) {

                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {

                        LazyColumn(state = subCoursesStateList) {

                            // A sub-course with a null id falls back to its position as key, so
                            // the third item without an id gets key 2.
                            itemsIndexed(
                                items = subCourses.value ?: emptyList(),
                                key = { index, subCourse -> subCourse.id ?: index }) { index, subCourse ->

                                SubCourseItemContent(subCourses.value ?: emptyList(), goSecondScreen)(this, index)
                            }

                            item {
                            }
                        }

                        // The scrollbar shares the list's state, so it follows the same scroll
                        // position, and it is pinned to the Box's right-centre edge.
                        setDesktopScrollbar(state = subCoursesStateList, modifier = Modifier.align(Alignment.CenterEnd))
                    }

                } else if(viewModel.initiallySelected.value == 1){
                    LazyColumn {
                        // The list is read once inside the content lambda, so count and keys index
                        // into the same snapshot.
                        val videos = viewModel.videoList.value ?: emptyList()
                        items(
                            count = videos.size,
                            key = { index -> videos[index].id ?: index }) { index ->
                            VideoListItem(videos, goVideoScreen, viewModel, showPurchaseDialogue)(this, index)
                        }
                    }

                } else if(viewModel.initiallySelected.value == 2){

                    SVerticalGrid(
                    ) {
                        val notes = viewModel.notes.value ?: emptyList()
                        items(
                            count = notes.size,
                            key = { index -> notes[index].id ?: index }) { index ->
                            NoteGridItem(notes, goPDFScreen, viewModel, showPurchaseDialogue)(this, index)
                        }
                    }

                } else if(viewModel.initiallySelected.value == 3){
                    LazyColumn {
                        val tests = viewModel.testLists.value ?: emptyList()
                        items(
                            count = tests.size,
                            key = { index -> tests[index].id ?: index }) { index ->
                            CategoryFirstScreenItem(tests, goTestInstructionScreen, viewModel, showPurchaseDialogue).invoke(this, index)
                        }
                    }
                }
            }
        }

    // The dismiss request and both buttons all reset the triple to (false, null, null), which
    // hides the dialog.
    if (showPurchaseDialogue.value.first) {

        AlertDialog(
            onDismissRequest = {
                showPurchaseDialogue.value = Triple(false, null, null)
            }, confirmButton = {
                if (commonUiState.value.isVerificationLoading) CircularProgress()
                else
                    TextButton(
                        onClick = {
                            viewModel.contentPackageId.value?.let { goDescriptionScreen(it) }
                            showPurchaseDialogue.value = Triple(false, null, null)
                        },
                        modifier = Modifier
                    ) {

                    }
            }, dismissButton = {
                TextButton(
                    onClick = {
                        showPurchaseDialogue.value = Triple(false, null, null)
                    },
                    modifier = Modifier
                ) {

                }
            }, title = {
            }, text = {
                STextView(
                    text = "You need to purchase the package to open this ${showPurchaseDialogue.value.third}.",
                )
            }
        )

    }

}
