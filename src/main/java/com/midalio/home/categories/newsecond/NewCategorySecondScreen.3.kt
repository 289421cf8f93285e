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
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

// Renders the loading indicator, the empty-state text and the chapter list.
@Composable
fun ChapterWithNotes(
    commonUiState: CommonUiState,
    lazyList: LazyListState,
    chapterWiseNotes: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    nepaliFormatLocale: NepaliDateLocale,
    goPDFScreen: (String, String, String, Boolean, Boolean) -> Unit
) {
    if (commonUiState.isUiLoading()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgress()
        }
    }

    // The empty-state text appears only after loading ends, and a null item list counts the same
    // as an empty one.
    if (!commonUiState.isUiLoading() && (chapterWiseNotes.items.isNullOrEmpty())) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            STextView(text = "No Chapters Found")
        }
    }
    // The list is composed in every state, after the indicator and the empty text, so those two
    // never replace it.
    LazyColumn(
        state = lazyList,
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
    ) {
        // A null item list adds no rows.
        chapterWiseNotes.items?.forEachIndexed { index, chapterWiseNote ->

        }
    }
}
