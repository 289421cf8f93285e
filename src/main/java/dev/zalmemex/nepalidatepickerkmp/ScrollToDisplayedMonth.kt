package dev.zalmemex.nepalidatepickerkmp

import androidx.compose.foundation.lazy.LazyListState
import dev.zalmemex.nepalidatepickerkmp.data.NepaliMonthCalendar
import kotlin.ranges.IntRange

/**
 * Scroll to the currently displayed month
 *
 * @param monthsListState The month list state
 * @param year The year to scroll to
 * @param yearRange The year range of this date picker
 * @param displayedMonth The currently displayed month
 *
 * */
internal suspend fun scrollToDisplayedMonth(
    monthsListState: LazyListState,
    year: Int,
    yearRange: IntRange,
    displayedMonth: NepaliMonthCalendar,
) {
    // Months elapsed since the first month of yearRange.first, with a 1-based month. For yearRange
    // starting 2000, year 2002 and month 3, the index is 2 * 12 + 3 - 1 = 26.
    val index = ((year - yearRange.first) * 12) + displayedMonth.month - 1
    monthsListState.scrollToItem(index)
}
