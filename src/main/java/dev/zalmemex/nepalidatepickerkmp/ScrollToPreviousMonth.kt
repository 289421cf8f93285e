package dev.zalmemex.nepalidatepickerkmp

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the previous month
 *
 * @param monthsListState The month list state
 *
 * */
internal suspend fun scrollToPreviousMonth(
    monthsListState: LazyListState
) {
    try {
        // At the first item the index is -1; the resulting IllegalArgumentException is swallowed,
        // so the list stays put.
        monthsListState.animateScrollToItem(monthsListState.firstVisibleItemIndex - 1)
    } catch (e: IllegalArgumentException) {
    }
}
