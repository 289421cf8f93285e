package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.models.PagingState
import com.selvario.models.home.SuggestedSubject

// Shows a loading indicator, an empty-state message, or the list of chapters
// with their tests.
@Composable
fun ChapterWithTests(
    commonUiState: CommonUiState,
    lazyList: LazyListState,
    chapterWiseTests: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    goTestInstructionScreen: (demandType: String, paperId: String, hasAccessToQuiz: Boolean, isFreeTest: Boolean) -> Unit
) {

    // Loading is checked first, so the empty message never shows while a load is in progress.
    if (commonUiState.isUiLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgress()
        }
    } else {
        // A null item list counts as empty, so both show the same message.
        if (chapterWiseTests.items.isNullOrEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                STextView(text = "No Chapters Found")
            }
        }
    }

    // The list is composed in every state, not only when items exist, so it is drawn after
    // whichever loading or empty box came first.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = lazyList
    ) {
        // The LazyListScope receiver is passed explicitly.
        chapterWithTestsItems(chapterWiseTests, expandedStates, goTestInstructionScreen, toggle, this)
    }
}
