package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import com.selvario.models.PagingState
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

// Page content of the horizontal pager on the new category second screen:
// page 0 shows the videos tab, page 1 the notes tab and page 2 the tests tab.
@Composable
private fun PagerScope.NewCategorySecondScreenPage(
    commonUiStateVideo: State<CommonUiState>,
    chapterVideoScrollState: LazyListState,
    viewModelVideos: ChapterWithVideosViewModel,
    customFormatLocale: NepaliDateLocale,
    goVideoScreen: (String, String) -> Unit,
    showPurchaseDialogueState: MutableState<Boolean>,
    chapterWiseVideoState: State<PagingState>,

    commonUiStateNotes: State<CommonUiState>,
    chapterNoteScrollState: LazyListState,
    viewModelNotes: ChaptersWithNotesViewModel,
    goPDFScreen: (String, String) -> Unit,
    chapterWiseNoteState: State<PagingState>,

    commonUiStateTests: State<CommonUiState>,
    chapterTestScrollState: LazyListState,
    viewModelTests: ChapterWithTestViewModel,
    goTestInstructionScreen: (String) -> Unit,
    chapterWiseTestState: State<PagingState>,
    page: Int,
) {
    run {
        // The scroll states are passed in rather than created here, so a page keeps its scroll
        // position after the pager drops it from composition and later brings it back. Any page
        // number other than 0, 1 or 2 shows nothing.
        when (page) {
            0 -> {
                Box(
                    modifier = Modifier, contentAlignment = Alignment.TopStart
                ) {


                    // Reading .value inside this branch subscribes the page to these states, so a
                    // new UI or paging state recomposes this tab.
                    val commonUiState = commonUiStateVideo.value

                    val pagingState = chapterWiseVideoState.value

                    val viewModel = viewModelVideos

                    // The expand and click lambdas are wrapped in remember so the list gets the
                    // same instance on every recomposition. A new lambda is built only when one of
                    // its listed keys changes, so each value a lambda captures has to be among its
                    // keys or it keeps using a stale one.
                    ChapterWithVideo(
                        commonUiState = commonUiState,
                        chapterListStates = chapterVideoScrollState,
                        pagingState = pagingState,
                        expandedStates = viewModel.expandedStatesVideos,
                        onExpandChapter = remember(viewModel) {{ chapterId ->
                            onVideoChapterExpand(viewModel, chapterId)
                        }},
                        customFormatLocale = customFormatLocale,
                        onAudioItemClick = remember(goVideoScreen, viewModelVideos, showPurchaseDialogueState) {{ id, thumbnailUrl, isExpired, enrollmentState ->
                            onVideoItemClick(
                                viewModelVideos,
                                showPurchaseDialogueState,
                                goVideoScreen,
                                id,
                                thumbnailUrl,
                                isExpired,
                                enrollmentState
                            )
                        }}
                    )

                    // Placed after the list inside the same Box so the scrollbar is drawn over the
                    // list at its end edge. It shares the list's LazyListState, so it follows that
                    // list's scroll position.
                    setDesktopScrollbar(scrollableState = chapterVideoScrollState, modifier = Modifier.align(Alignment.CenterEnd))
                }



            }
            1 -> {
                Box(
                    modifier = Modifier, contentAlignment = Alignment.TopStart
                ) {


                    // As on the videos tab, reading .value here ties recomposition of this page to
                    // the notes states.
                    val commonUiState = commonUiStateNotes.value

                    val pagingState = chapterWiseNoteState.value

                    val viewModel = viewModelNotes

                    ChapterWithNotes(
                        commonUiState = commonUiState,
                        chapterListStates = chapterNoteScrollState,
                        pagingState = pagingState,
                        expandedStates = viewModel.expandedStatesNotes,
                        onExpandChapter = remember(viewModel) {{ chapterId ->
                            onNoteChapterExpand(viewModel, chapterId)
                        }},
                        customFormatLocale = customFormatLocale,
                        onNoteItemClick = remember(goPDFScreen,viewModelVideos, showPurchaseDialogueState) {{ id, pdfUrl, expireAt, isExpired, enrollmentState ->
                            onNoteItemClick(
                                viewModelVideos,
                                showPurchaseDialogueState,
                                goPDFScreen,
                                id,
                                pdfUrl,
                                expireAt,
                                isExpired,
                                enrollmentState
                            )
                        }}
                    )

                    // Same overlay as the videos tab, bound to the notes list state.
                    setDesktopScrollbar(scrollableState = chapterNoteScrollState, modifier = Modifier.align(Alignment.CenterEnd))
                }



            }
            2 -> {
                Box(
                    modifier = Modifier, contentAlignment = Alignment.TopStart
                ) {


                    // As on the videos tab, reading .value here ties recomposition of this page to
                    // the tests states.
                    val commonUiState = commonUiStateTests.value

                    val pagingState = chapterWiseTestState.value

                    val viewModel = viewModelTests

                    ChapterWithTests(
                        commonUiState = commonUiState,
                        chapterListStates = chapterTestScrollState,
                        pagingState = pagingState,
                        expandedStates = viewModel.expandedStatesTests,
                        onExpandChapter = remember(viewModel) {{ chapterId ->
                            onTestChapterExpand(viewModel, chapterId)
                        }},
                        onTestItemClick = remember(goTestInstructionScreen, viewModelVideos, showPurchaseDialogueState) {{ id, title, isExpired, enrollmentState ->
                            onTestItemClick(
                                viewModelVideos,
                                showPurchaseDialogueState,
                                goTestInstructionScreen,
                                id,
                                title,
                                isExpired,
                                enrollmentState
                            )
                        }}
                    )
                    // Same overlay as the videos tab, bound to the tests list state.
                    setDesktopScrollbar(scrollableState = chapterTestScrollState, modifier = Modifier.align(Alignment.CenterEnd))
                }



            }
            else -> {}
        }
    }
}
