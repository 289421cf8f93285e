/*
 * Entry points for the solution list's rows: a header and a footer that must be called inside a
 * LazyColumn item, since they extend LazyItemScope, and a row composable for each question. Each
 * row wraps SolutionCardContent in a full-width Column.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvario.models.content.StudyQuestionListResponse

/**
 * The top and bottom gaps of the solution list.
 */
@Composable
fun LazyItemScope.SolutionListHeader() = ComposableSingletons.listHeader(this)

/**
 * The bottom counterpart of SolutionListHeader; it also passes on the item scope it is called in.
 */
@Composable
fun LazyItemScope.SolutionListFooter() = ComposableSingletons.listFooter(this)

/**
 * One row of the solution list; index is the row's place in the list, shown on its answer chip.
 */
@Composable
fun SolutionListItem(item: StudyQuestionListResponse, goSolution: (String) -> Unit, index: Int) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The card content is built from the item, the callback and the index, then invoked with
        // this Column's scope as its receiver.
        SolutionCardContent(item, goSolution, index)(this)
    }
}
