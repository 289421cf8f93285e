package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

// Shows a loading indicator, an empty-chapters message or the scrollable chapter list.
@Composable
fun ChapterWithVideo(
    commonUiState: CommonUiState,
    lazyList: LazyListState,
    chapterWiseVideo: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    toggle: (Int) -> Unit,
    nepaliFormatLocale: NepaliDateLocale,
    goVideoScreen: ((videoId: String, className: String, isFreeCourse: Boolean, isSchool: Boolean) -> Unit)? = { categoryWiseVideoId, className, isFreeVideo, isSchool ->

    }
) {
    // The spinner depends only on the loading flag. Nothing here hides the list while it shows.
    when {
        commonUiState.isUiLoading() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgress()
            }
        }
    }

    when {
        // This is held back while loading, so a list that hasn't arrived yet isn't reported as
        // empty. A null item list counts as empty here.
        !commonUiState.isUiLoading() && chapterWiseVideo.items.isNullOrEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                STextView(
                    text = "No Chapters Found"
                )
            }
        }
    }

    // The list is emitted in every state, alongside whichever message above applies.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = lazyList,
        content = remember(
            chapterWiseVideo,
            expandedStates,
            nepaliFormatLocale,
            goVideoScreen,
            toggle
        ) {
            {
                // The content lambda is remembered on these five keys, so LazyColumn gets the same
                // lambda until one of them changes by equality. Fresh toggle or goVideoScreen
                // lambdas from the caller rebuild it.
                chapterWithVideoItems(
                    chapterWiseVideo = chapterWiseVideo,
                    expandedStates = expandedStates,
                    nepaliFormatLocale = nepaliFormatLocale,
                    goVideoScreen = goVideoScreen,
                    toggle = toggle,
                    scope = this
                )
            }
        }
    )
}

private fun LazyListScope.chapterWithVideoItems(
    chapterWiseVideo: PagingState<SuggestedSubject>,
    expandedStates: SnapshotStateMap<Int, Boolean>,
    nepaliFormatLocale: NepaliDateLocale,
    goVideoScreen: ((videoId: String, className: String, isFreeCourse: Boolean, isSchool: Boolean) -> Unit)?,
    toggle: (Int) -> Unit,
    scope: LazyListScope
) {
}
