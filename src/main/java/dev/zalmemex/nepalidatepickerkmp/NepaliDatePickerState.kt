/*
 * Holds the shared parts of a Nepali date picker's state and the text form used to save dates. The
 * base state keeps the month on screen in Compose state. It seeds that month from an optional
 * month, taken as its first day, or else from today's Nepali date through NepaliDateConverter. The
 * encode and decode functions turn dates and months into zero-padded year-month-day text and back.
 */
package dev.zalmemex.nepalidatepickerkmp

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.CustomCalendar
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliMonthCalendar
import dev.zalmemex.nepalidatepickerkmp.data.SimpleDate
import dev.zalmemex.nepalidatepickerkmp.data.toNepaliMonthCalendar

/** The state of a Nepali date picker: the selected Nepali date, its English twin and the display mode. */
@Stable
interface NepaliDatePickerState {
    var selectedDate: CustomCalendar?
    val selectedEnglishDate: CustomCalendar?
    var displayMode: DisplayMode
}

/** Picker (calendar grid) or input (typed date). */
@JvmInline
value class DisplayMode(val value: Int) {
    /**
     * The two modes. As a value class, a mode is held as its bare Int wherever the type is used
     * directly.
     */
    companion object {
        val Picker = DisplayMode(0)
        val Input = DisplayMode(1)
    }
}

/** Which dates a picker lets the user choose. */
interface NepaliSelectableDates

/** The month on display, the year range and the converter shared by picker states. */
@Stable
abstract class BaseNepaliDatePickerStateImpl(
    initialDisplayedMonth: SimpleDate?,
    val yearRange: IntRange,
    val selectableDates: NepaliSelectableDates,
    val locale: NepaliDateLocale,
) {
    /**
     * The converter object itself, so every picker state shares the same tables and the same
     * today.
     */
    val calendarModel = NepaliDateConverter

    /**
     * Compose state, so a change of month recomposes readers. A given month always resolves to its
     * day 1, so the grid starts from the month's first weekday. Example: SimpleDate(2081, 4, 20)
     * is displayed as the month of 2081-04-01.
     */
    var displayedMonth: NepaliMonthCalendar by mutableStateOf(
        (initialDisplayedMonth?.let { calendarModel.getNepaliCalendar(SimpleDate(it.year, it.month, 1)) }
            ?: calendarModel.getTodayNepaliDate()).toNepaliMonthCalendar()
    )
}

/** "yyyy-MM-dd" of a date. */
fun encodeToSimpleDateString(date: CustomCalendar): String = encode(date.year, date.month, date.dayOfMonth)

/** "yyyy-MM-01" of a month. */
fun encodeToSimpleDateString(month: NepaliMonthCalendar): String = encode(month.year, month.month, 1)

/**
 * Month and day are padded to two digits, the year is not: 2081, 4, 7 gives "2081-04-07". The
 * decoder below reads this form back.
 */
private fun encode(year: Int, month: Int, day: Int) =
    "$year-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"

/** The date of a "yyyy-MM-dd" string, or null. */
fun decodeSimpleDateFromString(value: String?): SimpleDate? =
    value?.split('-')?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 3 }?.let { SimpleDate(it[0], it[1], it[2]) }
