package dev.zalmemex.nepalidatepickerkmp.data

import androidx.compose.runtime.Immutable

/** One Nepali month as the picker lays it out: weekdays of its first and last day, and the grid offset. */
@Immutable
data class NepaliMonthCalendar(
    val year: Int,
    val month: Int,
    val totalDays: Int,
    val startingDay: Int,
    val endingDay: Int,
    val offset: Int
)
