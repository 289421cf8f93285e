/*
 * Puts caller-supplied grid items into a LazyVerticalGrid with adaptive columns and 16 dp gaps,
 * then appends one trailing item spanning the full row. The caller may pass its own LazyGridState
 * to observe or control scrolling.
 */
package com.selvario.components.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SVerticalGrid(
    horizontalPadding: Dp = 0.dp,
    verticalPadding: Dp = 0.dp,
    state: LazyGridState = rememberLazyGridState(),
    content: (LazyGridScope.() -> Unit)? = null,
) {
    // A null content emits nothing, not even the trailing item.
    content?.let {
        // Adaptive(150.dp) fits as many columns as the width allows, so a 360 dp grid with no
        // padding gets two. imePadding shrinks the grid while the keyboard is open.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(150.dp),
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(horizontal = horizontalPadding, vertical = verticalPadding),
            state = state,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The caller's items come first, so the trailing item always ends the grid.
            it()
            // Full-width trailing item spanning every column
            item(span = { GridItemSpan(maxLineSpan) }) {
                SHeightSpacer()
            }
        }
    }
}
