/*
 * Builds a desktop vertical scrollbar for a lazy list, a lazy grid or a plain ScrollState. Each
 * overload appends horizontal padding and full height to the caller's modifier and wraps the state
 * in a remembered adapter. The caller places the scrollbar beside content that scrolls with that
 * same state.
 */
package com.selvario.components.scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun setDesktopScrollbar(
    state: LazyListState,
    modifier: Modifier = Modifier,
) {
    // The padding is appended after the caller's modifier, so it insets the bar. For example,
    // Modifier.width(8.dp) leaves an 8 − 3 − 3 = 2 dp wide bar.
    val scrollState =
        modifier
            .padding(horizontal = 3.dp)
            .fillMaxHeight()

    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(state),
        modifier = scrollState,
    )
}

/**
 * Same layout as the list overload, with the adapter driven by the grid's state.
 */
@Composable
fun setDesktopScrollbar(
    state: LazyGridState,
    modifier: Modifier = Modifier,
) {
    val scrollState =
        modifier
            .padding(horizontal = 3.dp)
            .fillMaxHeight()
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(state),
        modifier = scrollState,
    )
}

/**
 * Serves non-lazy content scrolled with verticalScroll, which shares this ScrollState.
 */
@Composable
fun setDesktopScrollbar(
    state: ScrollState,
    modifier: Modifier = Modifier,
) {
    val scrollState =
        modifier
            .padding(horizontal = 3.dp)
            .fillMaxHeight()
    VerticalScrollbar(
        adapter = rememberScrollbarAdapter(state),
        modifier = scrollState,
    )
}
