package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.midalio.home.categories.newsecond.components.ContentTabs
import com.selvario.components.text.STextView
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun chapterWiseVideoValue(state: State<PagingState<SuggestedSubject>>) = state.value

private fun chapterWiseNoteValue(state: State<PagingState<SuggestedSubject>>) = state.value

private fun chapterWiseTestValue(state: State<PagingState<SuggestedSubject>>) = state.value

private fun showPurchaseDialogueValue(state: MutableState<Triple<Boolean, String, String>>) =
        state.value

private fun setShowPurchaseDialogue(
        state: MutableState<Triple<Boolean, String, String>>,
        value: Triple<Boolean, String, String>
) {
    state.value = value
}

private fun unusedPairOne(first: String, second: String) = Unit

private fun noOpText(value: String) = Unit

private fun noOpTextTwo(value: String) = Unit

private fun unusedPairTwo(first: String, second: String) = Unit

private fun unusedTriple(first: String, second: String, third: String) = Unit

private fun selectedTabIndexValue(state: State<Int>) = state.value

@Composable
private fun tabIndicator(selectedTabIndex: State<Int>, tabPositions: List<TabPosition>) {
    // Offset and width both use the selected tab's entry, so the index must be within
    // tabPositions.
    TabRowDefaults.SecondaryIndicator(
            Modifier.tabIndicatorOffset(tabPositions[selectedTabIndexValue(selectedTabIndex)])
                    .width(tabPositions[selectedTabIndexValue(selectedTabIndex)].contentWidth)
    )
}

@Composable
private fun tabTitle(currentTab: ContentTabs) {
    STextView(currentTab.title)
}

@Composable
private fun tabs(scope: CoroutineScope, pagerState: PagerState, selectedTabIndex: State<Int>) {
    ContentTabs.entries.forEachIndexed { index, currentTab ->
        val isSelected = selectedTabIndexValue(selectedTabIndex) == index
        // The handler is keyed on scope, pager state and tab, so it survives recomposition and is
        // rebuilt only when one of these changes.
        val onClick =
                remember(scope, pagerState, currentTab) {
                    {
                        // Move the pager to the page of the tapped tab
                        scope.launch {
                            // forEachIndexed walks entries in ordinal order, so ordinal equals the
                            // tab index here.
                            pagerState.animateScrollToPage(currentTab.ordinal)
                        }
                        // This returns Unit rather than the launched Job so the lambda matches the
                        // onClick type.
                        Unit
                    }
                }
        Tab(
                selected = isSelected,
                onClick = onClick,
                text = { tabTitle(currentTab) },
        )
    }
}

private fun onVideoToggle(viewModelVideos: ChapterWithVideosViewModel, index: Int) =
        viewModelVideos.toggleExpandedState(index)

private fun onVideoClick(
        goVideoScreen: (String, String) -> Unit,
        viewModelVideos: ChapterWithVideosViewModel,
        showPurchaseDialogue: MutableState<Triple<Boolean, String, String>>,
        id: String,
        data: String,
        isPaid: Boolean?,
        isPurchased: Boolean,
) {
    // Only an explicit true marks content as paid. Null and false both open the video directly.
    if (isPaid == true) {
        if (isPurchased) {
            goVideoScreen(id, data)
        } else {
            // The package id is requested before the dialogue is shown. The third Triple value
            // names the content type.
            viewModelVideos.getContentPackageId(id, "video")
            setShowPurchaseDialogue(showPurchaseDialogue, Triple(true, "", "Video"))
        }
    } else {
        goVideoScreen(id, data)
    }
}

private fun onNoteToggle(viewModelNotes: ChaptersWithNotesViewModel, index: Int) =
        viewModelNotes.toggleExpandedState(index)

private fun onNoteClick(
        goPDFScreen: (String, String) -> Unit,
        viewModelVideos: ChapterWithVideosViewModel,
        showPurchaseDialogue: MutableState<Triple<Boolean, String, String>>,
        id: String,
        pdfName: String,
        note: String,
        isPaid: Boolean?,
        isPurchased: Boolean,
) {
    if (isPaid == true) {
        if (isPurchased) {
            // Names longer than 40 characters are cut to their first 40. coerceAtMost keeps the
            // end index within bounds, so a 12-character name passes whole.
            goPDFScreen(pdfName.substring(0, pdfName.length.coerceAtMost(40)), note)
        } else {
            viewModelVideos.getContentPackageId(id, "note")
            setShowPurchaseDialogue(showPurchaseDialogue, Triple(true, "", "Note"))
        }
    } else {
        goPDFScreen(pdfName.substring(0, pdfName.length.coerceAtMost(40)), note)
    }
}

private fun onTestToggle(viewModelTests: ChapterWithTestViewModel, index: Int) =
        viewModelTests.toggleExpandedState(index)

private fun onTestClick(
        goTestInstructionScreen: (String) -> Unit,
        viewModelVideos: ChapterWithVideosViewModel,
        showPurchaseDialogue: MutableState<Triple<Boolean, String, String>>,
        id: String,
        data: String,
        isPaid: Boolean?,
        isPurchased: Boolean?,
) {
    if (isPaid == true) {
        // Unlike the video and note handlers, a null purchase flag counts as not purchased and
        // shows the purchase dialogue.
        if (isPurchased == true) {
            goTestInstructionScreen(data)
        } else {
            viewModelVideos.getContentPackageId(id, "test")
            setShowPurchaseDialogue(showPurchaseDialogue, Triple(true, "", "Test"))
        }
    } else {
        goTestInstructionScreen(data)
    }
}
