/*
 * Shows the view model's courses as a grid of cards and sends a card's id and name to
 * goTestListScreen when it is clicked. Courses and common UI state come from the view model's
 * flows, collected with the lifecycle. Errors appear as a toast. A pull gesture or the R key both
 * call hitOnRefresh, and the pull indicator follows isRefreshing. One grid state drives both the
 * grid and the desktop scrollbar.
 */
package com.midalio.home.courses

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.courses.CoursesViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CoursesScreen(
    viewModel: CoursesViewModel = koinViewModel(),
    goTestListScreen: (String, String) -> Unit = { _, _ -> },
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val courses by viewModel.courses.collectAsStateWithLifecycle()

    // Each time a non-null error arrives, it is handed to SToast and clearError is called on the
    // view model in the same pass.
    commonUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // remember keeps one FocusRequester across recompositions, so the LaunchedEffect keyed on it
    // runs once when the screen enters composition. That is after the focusRequester modifier
    // below has been attached.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(focusRequester) {
        // Focus the screen so the R key shortcut receives key events
        focusRequester.requestFocus()
    }

    // This single state is passed to both the grid and setDesktopScrollbar, so the scrollbar thumb
    // tracks the grid's real scroll position.
    val courseLazyListState = rememberLazyGridState()

    val isRefreshing = commonUiState.isRefreshing
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = viewModel::hitOnRefresh
    ) {
        // onPreviewKeyEvent sits before focusRequester and focusable in the chain. Preview events
        // pass through it on the way to the focused node, so it sees R even when a child holds
        // focus.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.R) {
                        // Only KeyDown is matched, so a press and release triggers one refresh.
                        // Returning true consumes the R key, while false lets every other key
                        // continue to its normal handlers.
                        viewModel.hitOnRefresh()
                        true
                    } else false
                }
                .focusRequester(focusRequester)
                .focusable()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SSimpleTitleBar(
                title = "Test",
            )

            Box() {
                // Adaptive fits as many columns of at least 140dp as the width allows. For
                // example, 360dp minus 32dp of padding leaves 328dp; (328+16)/(140+16) gives 2
                // columns, each (328-16)/2 = 156dp wide.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 140.dp),
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    state = courseLazyListState,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // A null course list is treated as empty, so the grid shows no cards instead
                    // of failing.
                    val mList = courses ?: emptyList()
                    items(
                        count = mList.size,
                        key = { idx -> mList[idx].id ?: idx },
                    ) { index ->

                        val item = mList[index]

                        // The click handler asserts that id and courseName are non-null. If either
                        // is null, clicking that card throws a NullPointerException.
                        SCard(
                            Modifier
                                .height(120.dp)
                                .fillMaxWidth()
                                .shadow(3.dp, RoundedCornerShape(12.dp)),
                            Color.White,
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.07f),
                            onClick = {
                                goTestListScreen(item.id!!, item.courseName!!)
                            },
                        ) {
                            Box {
                                Column(
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .fillMaxSize(),
                                    verticalArrangement = Arrangement.SpaceEvenly,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // The image is drawn only when its URL is non-empty. Otherwise
                                    // SpaceEvenly leaves the course name alone, centred vertically
                                    // in the card.
                                    if (!item.image.isNullOrEmpty()) {
                                        SImageViewAsync(
                                            item.image ?: "",
                                            modifier = Modifier.clip(
                                                RoundedCornerShape(12.dp)
                                            ),
                                            48,
                                        )
                                    }
                                    STextView(
                                        text = item.courseName ?: "",
                                        modifier = Modifier.fillMaxWidth(),
                                        style = MaterialTheme.typography.titleMedium,
                                        textAlign = TextAlign.Center,
                                        color = MaterialTheme.colorScheme.onBackground,
                                    )
                                }
                            }
                        }
                    }
                }

                // The scrollbar is a later child of the Box, so it is drawn over the grid at the
                // right edge, centred vertically.
                setDesktopScrollbar(state = courseLazyListState, modifier = Modifier.align(Alignment.CenterEnd))
            }
        }
    }
}
