package dev.zalmemex.nepalidatepickerkmp.data

import androidx.compose.runtime.Immutable

/**
 * A date in either calendar with its month and week facts. era is 1 for AD (English) and 2 for BS (Nepali);
 * weekdays run 1 (Sunday) to 7 (Saturday).
 */
@Immutable
data class CustomCalendar(
    val year: Int,
    val month: Int,
    val dayOfMonth: Int,
    val era: Int,
    val firstDayOfMonth: Int,
    val lastDayOfMonth: Int,
    val totalDaysInMonth: Int,
    val dayOfWeekInMonth: Int,
    val dayOfWeek: Int,
    val dayOfYear: Int,
    val weekOfMonth: Int,
    val weekOfYear: Int
)

// --- Conversion Helpers ---

fun CustomCalendar.toSimpleDate(): SimpleDate = SimpleDate(
    year = this.year,
    month = this.month,
    day = this.dayOfMonth
)

/**
 * offset is firstDayOfMonth minus one, so a month whose first day is 3 gets offset 2.
 */
fun CustomCalendar.toNepaliMonthCalendar(): NepaliMonthCalendar = NepaliMonthCalendar(
    year = this.year,
    month = this.month,
    totalDays = this.totalDaysInMonth,
    startingDay = this.firstDayOfMonth,
    endingDay = this.lastDayOfMonth,
    offset = this.firstDayOfMonth - 1
)
