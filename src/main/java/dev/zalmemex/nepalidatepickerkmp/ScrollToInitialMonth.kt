package dev.zalmemex.nepalidatepickerkmp

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the initial month
 *
 * @param monthsListState The month list state
 * @param initialIndex The initial month index
 * */
internal suspend fun scrollToInitialMonth(
    monthsListState: LazyListState,
    initialIndex: Int
) {
    // Jumps without animation, so the first frame already shows this month.
    monthsListState.scrollToItem(initialIndex)
}
