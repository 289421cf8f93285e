/*
 * Shows test solutions under a title bar whose back action calls goSystemBack: a header, one row
 * per item in the view model's bundle, then a footer. The view model comes from Koin unless one is
 * passed in, and goSolution is handed to every row. One lazy list state drives both the column and
 * the desktop scrollbar drawn at its right edge.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.solutionlist.viewmodel.SolutionListViewModel
import com.selvario.models.content.StudyQuestionListResponse
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SolutionListScreen(
    viewModel : SolutionListViewModel = koinViewModel(),
    goSolution: (String) -> Unit = {},
    goSystemBack: () -> Unit = {}
) {

    // The state is created here, not inside LazyColumn, so the list and the scrollbar share the
    // same scroll position across recompositions.
    val scrollState = rememberLazyListState()

    STitleBar(
        title = "Test Solution",
        onBackClicked = goSystemBack,
        isScrollable = false
    ) {
        // The Box is what lets the scrollbar align to the centre end, over the list.
        Box (modifier = Modifier, contentAlignment = Alignment.TopStart){
            LazyColumn(state = scrollState) {
                item {
                    SolutionListHeader()
                }

                // Until the bundle holds a value, only the header and footer show. Rows are keyed
                // by id, and a null id falls back to the row's index.
                itemsIndexed(
                    items = viewModel.chapterTestQuestionsBundle.value ?: emptyList(),
                    key = { index: Int, item: StudyQuestionListResponse ->
                        item.id ?: index
                    }
                ) { index: Int, item: StudyQuestionListResponse ->
                    SolutionListItem(item = item, goSolution = goSolution, index = index)
                }

                item {
                    SolutionListFooter()
                }
            }
            // Always side-mounted, outside scrollable content
            setDesktopScrollbar(
                state = scrollState,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}
