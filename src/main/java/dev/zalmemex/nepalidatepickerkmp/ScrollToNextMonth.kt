package dev.zalmemex.nepalidatepickerkmp

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the next month
 *
 * @param monthsListState The month list state
 * */
internal suspend fun scrollToNextMonth(
    monthsListState: LazyListState
) {
    (try {
        // An IllegalArgumentException from the scroll is ignored, leaving the list where it was.
        monthsListState.animateScrollToItem(monthsListState.firstVisibleItemIndex + 1)
    } catch (e: IllegalArgumentException) {
    })
}
