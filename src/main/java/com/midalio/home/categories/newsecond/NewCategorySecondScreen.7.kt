package com.midalio.home.categories.newsecond

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.progress.CircularProgress
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out a tab row over a pager with video, note and test pages. Each kind has its own UI state,
 * scroll state and view model, all owned by the caller, so a page's list position is kept by the
 * caller rather than by the page.
 */
@Composable
private fun NewCategorySecondContent(
    pagerState: PagerState,
    selectedTabIndex: State<Int>,
    scope: CoroutineScope,
    commonUiStateVideo: State<CommonUiState>,
    chapterVideoScrollState: LazyListState,
    viewModelVideos: ChapterWithVideosViewModel,
    customFormatLocale: NepaliDateLocale,
    goVideoScreen: (String, String) -> Unit,
    showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
    chapterWiseVideo: State<List<ChapterWithVideosUiModel>>,
    commonUiStateNotes: State<CommonUiState>,
    chapterNoteScrollState: LazyListState,
    viewModelNotes: ChaptersWithNotesViewModel,
    goPDFScreen: (String, String?) -> Unit,
    chapterWiseNote: State<List<ChaptersWithNotesUiModel>>,
    commonUiStateTests: State<CommonUiState>,
    chapterTestScrollState: LazyListState,
    viewModelTests: ChapterWithTestViewModel,
    goTestInstructionScreen: (String) -> Unit,
    chapterWiseTest: State<List<ChapterWithTestUiModel>>
) {
    Column {
        // region content tabs
        TabRow(
            selectedTabIndex = selectedTabIndexOf(selectedTabIndex),
            modifier = Modifier.fillMaxWidth(),
            containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            indicator = { tabPositions ->
                TabIndicator(selectedTabIndex, tabPositions)
            },
            divider = {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(MaterialTheme.colorScheme.primary)
                )
            },
            tabs = {
                TabLabels(scope, pagerState, selectedTabIndex)
            }
        )

        // weight(1f) gives the pager all the height the Column has left below the tab row; weight
        // is only available inside a Column or Row scope.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            PagerPage(
                commonUiStateVideo = commonUiStateVideo,
                chapterVideoScrollState = chapterVideoScrollState,
                viewModelVideos = viewModelVideos,
                customFormatLocale = customFormatLocale,
                goVideoScreen = goVideoScreen,
                showPurchaseDialogue = showPurchaseDialogue,
                chapterWiseVideo = chapterWiseVideo,
                commonUiStateNotes = commonUiStateNotes,
                chapterNoteScrollState = chapterNoteScrollState,
                viewModelNotes = viewModelNotes,
                goPDFScreen = goPDFScreen,
                chapterWiseNote = chapterWiseNote,
                commonUiStateTests = commonUiStateTests,
                chapterTestScrollState = chapterTestScrollState,
                viewModelTests = viewModelTests,
                goTestInstructionScreen = goTestInstructionScreen,
                chapterWiseTest = chapterWiseTest,
                page = page
            )
        }
        // endregion
    }
}

/**
 * Purchase action shown for video content; it navigates using the view model's content package id.
 */
@Composable
private fun VideoVerificationAction(
    commonUiStateVideo: State<CommonUiState>,
    viewModelVideos: ChapterWithVideosViewModel,
    goDescriptionScreen: (String) -> Unit,
    showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {
    when {
        // While verification is loading, a spinner replaces the button, so the purchase action
        // cannot be tapped until loading ends.
        commonUiStateVideo.value.isVerificationLoading -> {
            CircularProgress()
        }

        else -> {
            // The purchase dialogue is closed on every tap, whether or not navigation happened, by
            // resetting its state to false with no ids.
            TextButton(
                onClick = {
                    if (viewModelVideos.contentPackageId.value.isNullOrEmpty().not()) {
                        // The non-null assertion holds only because of the null-or-empty check
                        // just above; navigation is skipped when no package id is set.
                        goDescriptionScreen(viewModelVideos.contentPackageId.value!!)
                    }
                    setPurchaseDialogue(showPurchaseDialogue, Triple(false, null, null))
                },
                modifier = Modifier
            ) {
                Text(stringResource(R.string.purchase_package))
            }
        }
    }
}
