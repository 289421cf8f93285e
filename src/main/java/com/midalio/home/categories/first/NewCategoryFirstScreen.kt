/*
 * Shows the sub-courses from NewCategoryFirstViewModel as a scrolling list of topic cards under a
 * title bar, with a desktop scrollbar drawn over the list's right edge. The view model supplies
 * the title, course id and sub-courses. Tapping a card passes the course id, sub-course id and
 * name to goSecondScreen, and the back action calls goSystemBack.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.card.STopicCard
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.categories.first.viewmodel.NewCategoryFirstViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NewCategoryFirstScreen(
    viewModel: NewCategoryFirstViewModel = koinViewModel(),
    goSystemBack: () -> Unit = {},
    goSecondScreen: (String, String, String) -> Unit = {_,_,_ -> }
) {
    // The LazyColumn and the scrollbar share this one list state, so the scrollbar follows and
    // moves the list's scroll position.
    val subCoursesStateList = rememberLazyListState()
    with(viewModel) {
        // The title bar is set not to scroll, which leaves scrolling to the LazyColumn inside it.
        STitleBar(
            title = pageTitle,
            onBackClicked = goSystemBack,
            isScrollable = false
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(state = subCoursesStateList) {
                    // Keying by sub-course id keeps each card's item state with its sub-course
                    // when the list changes; ids must be unique, or LazyColumn throws.
                    itemsIndexed(
                        items = subCourses,
                        key = { _, it ->
                            it.id
                        }
                    ) { _, subCourse ->
                        STopicCard(
                            title = subCourse.subCourseName ?: "",
                            image = subCourse.image
                                ?: "https://assets.example/folder-placeholder.jpg",
                            "",
                            "",
                            "",
                            "",
                            null,
                            false,
                            onClick = {
                                goSecondScreen(
                                    this@with.courseId ?: "",
                                    subCourse.id,
                                    subCourse.subCourseName ?: ""
                                )
                            }
                        )
                    }
                    // A 10 dp spacer after the last card leaves blank space at the end of the
                    // list.
                    item {
                        Spacer(Modifier.height(10.dp))
                    }
                }
                // Placed after the list in the Box, so it is drawn on top of it, at the centre of
                // the right edge.
                setDesktopScrollbar(
                    state = subCoursesStateList,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }
}
