/*
 * Bundles language, date layout and name lengths into one immutable setting; every field has a
 * default, so NepaliDateLocale() gives English, LONG dates and FULL names.
 */
package dev.zalmemex.nepalidatepickerkmp.data

import androidx.compose.runtime.Immutable

@Immutable
data class NepaliDateLocale(
    val language: NepaliDatePickerLang = NepaliDatePickerLang.ENGLISH,
    val dateFormat: NepaliDateFormatStyle = NepaliDateFormatStyle.LONG,
    val weekDayName: NameFormat = NameFormat.FULL,
    val monthName: NameFormat = NameFormat.FULL
)
