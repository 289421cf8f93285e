package dev.zalmemex.nepalidatepickerkmp.data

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
