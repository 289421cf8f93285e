/*
 * Draws a horizontal row of round dots, one per page, and marks the dot at currentPage. The caller
 * owns both numbers and nothing is remembered here, so the row redraws whenever they change.
 */
package com.selvario.components.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One dot per page; the current page's dot is larger and in the primary colour. */
@Composable
fun PagerIndicator(pageCount: Int, currentPage: Int, modifier: Modifier = Modifier) {
    // spacedBy puts 6 dp only between dots, none at the ends, so three dots with one selected span
    // 10 + 8 + 8 + 2 × 6 = 38 dp.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A pageCount of zero or less draws nothing. A currentPage outside 0 until pageCount
        // selects no dot, so pageCount 3 with currentPage 3 gives three 8 dp dots.
        repeat(pageCount) { page ->
            val selected = page == currentPage
            Box(
                modifier = Modifier
                    .size(if (selected) 10.dp else 8.dp)
                    .background(
                        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                        shape = CircleShape
                    )
            )
        }
    }
}
