/*
 * Builds the Study screen: a pull-to-refresh list of the user's packages, each shown as a card
 * with its sub-courses. StudyScreen collects the view model's UI state and package list, re-runs
 * the view model's auto trigger when a shared refresh flag changes, and takes focus so key events
 * reach a handler built from the view model. It then shows one of three states: a spinner, an
 * empty message, or the package list. PackagesWithSubCourses renders that list. It reads expansion
 * flags from the view model's map and sends toggles and sub-course taps back through callbacks.
 */
package com.midalio.home.study

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_store
import com.midalio.home.store.components.CourseWithContentCard
import com.selvario.common.triggerer.Trigger
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.card.STopicCard
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import com.selvario.models.home.StudyListResponse
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun StudyScreen(
    viewModel: StudyViewModel = koinViewModel<StudyViewModel>(),
    goCategoryFirstScreen: (String, String) -> Unit = { _, _ -> },
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> }
) {


    // Collection follows the lifecycle, so updates are not collected while the screen is below the
    // started state.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()

    val packages = viewModel.getPackages().collectAsStateWithLifecycle()

    // The flag's value is the effect key. The auto trigger runs on first composition and again
    // whenever a recomposition reads a different value.
    val shouldRefresh = Trigger.shouldRefreshStudy.value
    LaunchedEffect(shouldRefresh) {
        viewModel.autoTrigger()
    }


    // The toast is emitted during composition and clearError is called in the same pass, so each
    // error value reaching the UI is handled once here.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    val focusRequester = remember { FocusRequester() }

    // The key is a remembered object, so focus is requested once when the screen enters
    // composition. Without focus, the Column's preview key handler would get no key events.
    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }

    val studyLazyListState = rememberLazyListState()

    // The refresh indicator comes from the common UI state, not from the local state, so
    // hitOnRefresh must update isRefreshing for the indicator to show and hide.
    PullToRefreshBox(
        isRefreshing = commonUiState.value.isRefreshing,
        onRefresh = { viewModel.hitOnRefresh() },
        modifier = Modifier.systemBarsPadding()
    ) {

        // Keyed on the view model, so the handler is rebuilt only if a different view model
        // instance is passed in.
        val onKey = remember(viewModel) { StudyScreenKeyEventHandler(viewModel) }

        // focusRequester is placed before focusable so that requestFocus targets this focusable
        // node. That node's preview key handler sees key events before its children.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent(onKey)
                .focusRequester(focusRequester)
                .focusable()
                .statusBarsPadding()
        ) {
            SSimpleTitleBar(
                title = "Study",
            )
            // Loading takes priority: while isUiLoading is true, the package list is not shown
            // even if data is present.
            when (commonUiState.value.isUiLoading) {
                true -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgress()
                }

                false -> {

                    // A null list and an empty list both lead to the empty message.
                    if (packages.value.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {

                            // The message sits in a vertically scrollable Column so the
                            // pull-to-refresh container has scrollable content to detect a pull.
                            // Without this, the empty state could not be refreshed.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                STextView(
                                    text = "You have not bought any packages or is expired.",
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.padding(horizontal = 12.dp)
                                )
                            }
                        }
                    } else {
                        // The weight gives the list the height left below the title bar. This
                        // bounds the LazyColumn so that fillMaxSize and scrolling work.
                        Box(
                            Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {

                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = studyLazyListState
                            ) {
                                // The whole package list is a single lazy item, so every card is
                                // composed together. The lazy state is used only for scrolling and
                                // the desktop scrollbar.
                                item {
                                    // The elvis only satisfies the non-null parameter type: a
                                    // State's value cannot be smart-cast, although this branch
                                    // already excludes null.
                                    PackagesWithSubCourses(
                                        courseWithPackages = packages.value ?: emptyList(),
                                        expandedStates = viewModel.expandedStatesStudy,
                                        toggle = { viewModel.toggleExpandedState(it) },
                                        goSecondScreen = goSecondScreen
                                    )
                                }
                            }

                            // The scrollbar shares the list's state and is aligned to the right
                            // edge of the same Box, over the list.
                            setDesktopScrollbar(state = studyLazyListState, modifier = Modifier.align(Alignment.CenterEnd))

                        }

                    }
                }
            }
        }


    }

}


/**
 * Expansion flags are keyed by list position, not by package. After a reorder, a card therefore
 * takes the expanded state of whatever package held its index before. A missing key counts as
 * collapsed.
 */
@Composable
fun PackagesWithSubCourses(
    courseWithPackages: List<StudyListResponse>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    goSecondScreen: (String, String, String) -> Unit = { _, _, _ -> }
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        // Cards are numbered from one. For example, the package at index 2 is shown as chapter 3.
        courseWithPackages.forEachIndexed { index, item ->

            val isExpanded = expandedStates[index] ?: false
            // A null packageId leaves the banner null and the name and content type empty, and it
            // renders no sub-courses.
            val bannerImage = item.packageId?.bannerImage

            val packageName = item.packageId?.packageName ?: ""
            val contentType = item.packageId?.contentType ?: ""


            CourseWithContentCard(
                currentChapter = index + 1,
                chapterName = packageName,
                icon = painterResource(Res.drawable.icon_store),
                showVerified = true,
                totalContentCountContent = contentType,
                modifier = Modifier.padding(bottom = 24.dp),
                courseImage = bannerImage
            ) {

                // The sub-course rows are grouped in a rounded, tinted container inside the card's
                // content slot.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0x111B243B))
                        .padding(horizontal = 12.dp)
                ) {

                    // When collapsed, take(2) shows at most the first two sub-courses. A list of 5
                    // shows 2, and a list of 1 still shows 1. When expanded, the full list is
                    // shown.
                    val displayedContent = if (isExpanded) {
                        item.packageId?.listOfSubcources
                    } else {
                        item.packageId?.listOfSubcources?.take(2)
                    }


                    // A null sub-course list makes displayedContent null, so no rows are drawn.
                    displayedContent?.forEachIndexed { indexx, subCourse ->

                            val folderName = subCourse.subCourseName ?: ""

                            // Both a null and an empty image string fall back to the fixed
                            // placeholder image.
                            val folderImage = if (!subCourse.image.isNullOrEmpty()) {
                                subCourse.image
                            } else {
                                "https://assets.example/folder-placeholder.jpg"
                            }

                            // The count fields are passed empty, so the row shows only the title
                            // and image.
                            STopicCard(
                                title = folderName,
                                image = folderImage,
                                subjectsCount = "",
                                notesCount = "",
                                videoCount = "",
                                testCount = "",
                                shouldShowDivider = true,
                                onClick = {
                                    goSecondScreen(
                                        subCourse.courseId ?: "",
                                        subCourse.id ?: "",
                                        subCourse.subCourseName ?: ""
                                    )
                                }
                            )

                    }
                }

                // Show the "See more" button when there are more than 2 sub-courses
                if (item.packageId?.listOfSubcources?.size ?: 2 > 2) {
                    // The elvis binds before the comparison, so a null list gives 2 > 2 and no
                    // button. For 5 sub-courses, the button reads "See more" when collapsed and
                    // "See less" when expanded, and toggle(index) flips that card's flag in the
                    // view model.
                    SSecondaryButton(
                        text = if (isExpanded) "See less" else "See more",
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .height(38.dp)
                            .fillMaxWidth(),
                        unFilledTextColor = MaterialTheme.colorScheme.primary,
                        onClick = { toggle(index) }
                    )
                }
            }
        }
        // Adds space after the last card so it is not hidden behind the navigation bar, plus 12dp
        // extra.
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 12.dp)
        )
    }
}
