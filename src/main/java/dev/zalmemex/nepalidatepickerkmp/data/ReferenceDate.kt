package dev.zalmemex.nepalidatepickerkmp.data

/** A Nepali new year's day (Baisakh 1) and the English date it falls on. */
data class ReferenceDate(val englishDate: CustomCalendar, val nepaliDate: CustomCalendar)
