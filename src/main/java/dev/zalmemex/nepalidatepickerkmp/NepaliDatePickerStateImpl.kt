/*
 * Holds a Nepali date picker's selected date and display mode in Compose state, so that reads of
 * either trigger recomposition. The selected date must fall inside the year range, whether it
 * comes from the setter or the constructor. The English date is computed from the selected Nepali
 * date through calendarModel on each read. Changing the display mode first moves displayedMonth to
 * the selected date's month. The list saver stores dates as strings, and the range bounds and mode
 * as integers, then rebuilds the state from that list.
 */
package dev.zalmemex.nepalidatepickerkmp

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import dev.zalmemex.nepalidatepickerkmp.data.CustomCalendar
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.SimpleDate
import dev.zalmemex.nepalidatepickerkmp.data.toNepaliMonthCalendar
import kotlin.ranges.IntRange

@Stable
private class NepaliDatePickerStateImpl private constructor(
    initialSelectedDate: SimpleDate?,
    initialDisplayedMonth: SimpleDate?,
    yearRange: IntRange,
    initialDisplayMode: DisplayMode,
    nepaliSelectableDates: NepaliSelectableDates,
    locale: NepaliDateLocale,
) : BaseNepaliDatePickerStateImpl(initialDisplayedMonth, yearRange, nepaliSelectableDates, locale),
    NepaliDatePickerState {
    override var selectedDate: CustomCalendar?
        get() = _selectedDate.value
        set(value) {
            if (value != null) {
                // A year outside yearRange throws IllegalArgumentException, so a range of
                // 2000..2089 rejects a date in 2090. A null value skips the check and clears the
                // selection.
                require(value.year in yearRange) {
                    "The provided date's year (${value.year}) is out of the years range of " +
                            "$yearRange."
                }
                _selectedDate.value = value
            } else {
                _selectedDate.value = null
            }
        }

    override val selectedEnglishDate: CustomCalendar?
        get() {
            return if (selectedDate != null) {
                // This value is not cached, so it always tracks the current selection; each read
                // performs a new conversion.
                calendarModel.convertToEnglishDate(
                    selectedDate!!.year,
                    selectedDate!!.month,
                    selectedDate!!.dayOfMonth
                )
            } else {
                null
            }
        }

    /**
     * The initial SimpleDate becomes a Nepali calendar date and is range-checked here, so an
     * out-of-range initial date fails when the state is created rather than later.
     */
    private val _selectedDate = run {
        val initialSelectedDate =
            initialSelectedDate?.let { calendarModel.getNepaliCalendar(it) }
        initialSelectedDate?.let {
            require(it.year in yearRange) {
                "The provided initial date's year (${it.year}) is out of the years range of " +
                        "$yearRange."
            }
        }
        mutableStateOf(initialSelectedDate)
    }

    override var displayMode: DisplayMode
        get() = _displayMode.value
        set(value) {
            // Sync displayedMonth with the selected date before changing the mode
            selectedDate?.toNepaliMonthCalendar()?.let { displayedMonth = it }
            _displayMode.value = value
        }
    private val _displayMode = mutableStateOf(initialDisplayMode)

    /**
     * The restore step reads the list in the order save writes it: index 0 holds the selected date
     * or null, index 1 the displayed month, indexes 2 and 3 the range bounds, and index 4 the mode
     * value. The selectable dates and locale are not saved, so the caller must supply them again.
     */
    companion object {
        /**
         * The default [Saver] implementation for [NepaliDatePickerStateImpl].
         */
        fun Saver(
            nepaliSelectableDates: NepaliSelectableDates,
            locale: NepaliDateLocale
        ): Saver<NepaliDatePickerStateImpl, Any> = listSaver(
            save = { list ->
                listOf(
                    list.selectedDate?.let { encodeToSimpleDateString(it) },
                    encodeToSimpleDateString(list.displayedMonth),
                    list.yearRange.first,
                    list.yearRange.last,
                    list.displayMode.value,
                )
            },
            restore = { value ->
                NepaliDatePickerStateImpl(
                    initialSelectedDate =
                        if (value.isNotEmpty()) decodeSimpleDateFromString(value[0] as? String) else null,
                    initialDisplayedMonth =
                        if (value.size > 1) decodeSimpleDateFromString(value[1] as? String) else null,
                    yearRange = (value[2] as Int)..(value[3] as Int),
                    initialDisplayMode = DisplayMode(value[4] as Int),
                    nepaliSelectableDates = nepaliSelectableDates,
                    locale = locale
                )
            }
        )
    }
}
