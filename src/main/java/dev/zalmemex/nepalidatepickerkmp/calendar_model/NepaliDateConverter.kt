/*
 * Converts Gregorian dates to Bikram Sambat and back by counting days from the nearest new year's
 * day in the year tables, then walking the month lengths of that year. Every date it returns is
 * built by englishCalendar or nepaliCalendar. Each also carries weekdays (Sunday 1 to Saturday 7),
 * day of year and week positions, and the formatters read these to lay out names. A year outside
 * the tables makes getValue throw NoSuchElementException. The format functions render a Nepali
 * date or date-time in English or Devanagari names and digits.
 */
package dev.zalmemex.nepalidatepickerkmp.calendar_model

import dev.zalmemex.nepalidatepickerkmp.data.CustomCalendar
import dev.zalmemex.nepalidatepickerkmp.data.CustomDateTime
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import dev.zalmemex.nepalidatepickerkmp.data.SimpleDate
import dev.zalmemex.nepalidatepickerkmp.data.SimpleTime
import dev.zalmemex.nepalidatepickerkmp.data.daysInMonthMap
import dev.zalmemex.nepalidatepickerkmp.data.englishDateMap
import dev.zalmemex.nepalidatepickerkmp.data.nepaliDateMap
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

/**
 * Converts between English (AD) and Nepali (BS) dates through the year tables in NepaliYearMonthMap.kt
 * (BS 1971-2100) and renders Nepali dates in a [NepaliDateLocale].
 */
object NepaliDateConverter {

    /**
     * All "today" and ISO conversions use Nepal's zone, not the machine's, so the date flips at
     * Nepal midnight.
     */
    private val nepalZone: ZoneId = ZoneId.of("Asia/Kathmandu")

    /**
     * Indexed by month - 1. Baisakh is month 1.
     */
    private val monthNamesEnglish = listOf(
        "Baisakh", "Jestha", "Ashadh", "Shrawan", "Bhadra", "Ashwin",
        "Kartik", "Mangsir", "Poush", "Magh", "Falgun", "Chaitra"
    )
    private val monthNamesNepali = listOf(
        "बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज", "कार्तिक", "मंसिर", "पुस", "माघ", "फागुन", "चैत"
    )
    /**
     * Indexed by dayOfWeek - 1, with Sunday first, to match weekDay below.
     */
    private val weekDaysEnglish = listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    private val weekDaysNepali = listOf("आइतबार", "सोमबार", "मंगलबार", "बुधबार", "बिहीबार", "शुक्रबार", "शनिबार")
    private val weekDaysNepaliShort = listOf("आ", "सो", "मं", "बु", "बि", "शु", "श")

    /** An ISO-8601 date-time (with Z or an offset; without one it is taken as Nepal time) as a Nepali date and Nepal time. */
    fun getNepaliDateTimeFromIsoFormat(iso: String): CustomDateTime {
        // An offset or Z is converted to the same instant in Nepal, so the Nepali date can differ
        // from the date in the string near midnight. Text with no offset fails here and is read as
        // Nepal local time. If that also fails, the DateTimeParseException escapes.
        val local = try {
            OffsetDateTime.parse(iso).atZoneSameInstant(nepalZone).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            LocalDateTime.parse(iso)
        }
        return CustomDateTime(
            customCalendar = convertToNepaliDate(local.year, local.monthValue, local.dayOfMonth),
            simpleTime = SimpleTime(local.hour, local.minute, local.second)
        )
    }

    /** Today's Nepali date in Nepal. */
    fun getTodayNepaliDate(): CustomCalendar {
        // LocalDate.of below would throw for an impossible date, but a date from LocalDate.now is
        // always valid.
        val today = LocalDate.now(nepalZone)
        return convertToNepaliDate(today.year, today.monthValue, today.dayOfMonth)
    }

    /** The Nepali date of an English date (month 1-based). */
    fun convertToNepaliDate(englishYear: Int, englishMonth: Int, englishDay: Int): CustomCalendar {
        val date = LocalDate.of(englishYear, englishMonth, englishDay)
        // The Nepali year that is running starts on the new year's day of this English year, or of the one before.
        var reference = englishDateMap.getValue(englishYear)
        // A date before this English year's Nepali new year belongs to the Nepali year that began
        // in the previous English year.
        if (date < reference.englishDate.toLocalDate()) reference = englishDateMap.getValue(englishYear - 1)
        val year = reference.nepaliDate.year
        val monthDays = daysInMonthMap.getValue(year)
        // Whole days since new year's day. They are eaten one month at a time, with months read
        // 1-based from the year's table. Example: 36 days with a 31-day first month leaves 5 in
        // month 2, so the date is day 6 of month 2.
        var daysLeft = ChronoUnit.DAYS.between(reference.englishDate.toLocalDate(), date).toInt()
        var month = 1
        while (daysLeft >= monthDays[month]) {
            daysLeft -= monthDays[month]
            month++
        }
        return nepaliCalendar(year, month, daysLeft + 1)
    }

    /** The English date of a Nepali date (month 1-based). */
    fun convertToEnglishDate(nepaliYear: Int, nepaliMonth: Int, nepaliDay: Int): CustomCalendar {
        val monthDays = daysInMonthMap.getValue(nepaliYear)
        // Days before the target in the same year. Example: month 3, day 10, with months of 31 and
        // 32 days gives 31 + 32 + 9 = 72, added to the new year's English date.
        val daysAfterNewYear = (1 until nepaliMonth).sumOf { monthDays[it] } + nepaliDay - 1
        return englishCalendar(nepaliDateMap.getValue(nepaliYear).englishDate.toLocalDate().plusDays(daysAfterNewYear.toLong()))
    }

    /** The full Nepali calendar entry of a Nepali year, month and day. */
    fun getNepaliCalendar(date: SimpleDate): CustomCalendar = nepaliCalendar(date.year, date.month, date.day)

    /**
     * Builds every piece once, then picks a layout. Example: 2081-04-07 in English is "04/07/2081"
     * in SHORT_MDY, "81/04/07" in COMPACT_YMD and, with full month names, "7 Shrawan 2081" in
     * MEDIUM. For Nepali, every digit is swapped for a Devanagari digit.
     */
    fun formatNepaliDate(date: CustomCalendar, locale: NepaliDateLocale): String {
        val nepali = locale.language == NepaliDatePickerLang.NEPALI
        val year = digits(date.year.toString(), nepali)
        // The last two digits of the year, kept at two digits: 2081 gives "81", 2100 gives "00".
        val shortYear = digits((date.year % 100).toString().padStart(2, '0'), nepali)
        val month = digits(date.month.toString().padStart(2, '0'), nepali)
        val day = digits(date.dayOfMonth.toString(), nepali)
        val paddedDay = digits(date.dayOfMonth.toString().padStart(2, '0'), nepali)
        val monthName = monthName(date.month, locale.monthName, nepali)
        return when (locale.dateFormat) {
            NepaliDateFormatStyle.FULL -> "${weekDayName(date.dayOfWeek, locale.weekDayName, nepali)}, $monthName $day, $year"
            NepaliDateFormatStyle.LONG -> "$monthName $day, $year"
            NepaliDateFormatStyle.MEDIUM -> "$day $monthName $year"
            NepaliDateFormatStyle.SHORT_MDY -> "$month/$paddedDay/$year"
            NepaliDateFormatStyle.SHORT_YMD -> "$year/$month/$paddedDay"
            NepaliDateFormatStyle.COMPACT_MDY -> "$month/$paddedDay/$shortYear"
            NepaliDateFormatStyle.COMPACT_YMD -> "$shortYear/$month/$paddedDay"
        }
    }

    fun formatNepaliDateTime(dateNepaliDateTime: CustomDateTime, locale: NepaliDateLocale): String {
        val nepali = locale.language == NepaliDatePickerLang.NEPALI
        val time = dateNepaliDateTime.simpleTime
        // 12-hour clock: hour 0 is 12 AM, 12 is 12 PM and 13 is 1 PM. Minutes are padded, the hour
        // is not, so 13:05 shows as "1:05 PM".
        val hour = if (time.hour % 12 == 0) 12 else time.hour % 12
        val clock = digits("$hour:${time.minute.toString().padStart(2, '0')}", nepali)
        val half = when {
            !nepali -> if (time.hour < 12) "AM" else "PM"
            else -> if (time.hour < 12) "पूर्वाह्न" else "अपराह्न"
        }
        return "${formatNepaliDate(dateNepaliDateTime.customCalendar, locale)}, $clock $half"
    }

    private fun monthName(month: Int, format: NameFormat, nepali: Boolean): String {
        val name = (if (nepali) monthNamesNepali else monthNamesEnglish)[month - 1]
        return when {
            // Nepali month names are always shown in full, whatever format is asked for. English
            // ones are cut to three letters for MEDIUM and to one letter otherwise.
            nepali || format == NameFormat.FULL -> name
            format == NameFormat.MEDIUM -> name.take(3)
            else -> name.take(1)
        }
    }

    private fun weekDayName(dayOfWeek: Int, format: NameFormat, nepali: Boolean): String = when (format) {
        NameFormat.FULL -> (if (nepali) weekDaysNepali else weekDaysEnglish)[dayOfWeek - 1]
        // The medium Nepali weekday drops the suffix the full names share. The medium English one
        // keeps the first three letters.
        NameFormat.MEDIUM -> if (nepali) weekDaysNepali[dayOfWeek - 1].removeSuffix("बार") else weekDaysEnglish[dayOfWeek - 1].take(3)
        NameFormat.SHORT -> if (nepali) weekDaysNepaliShort[dayOfWeek - 1] else weekDaysEnglish[dayOfWeek - 1].take(1)
    }

    /** Western digits as Devanagari ones when [nepali]. */
    private fun digits(text: String, nepali: Boolean): String =
        if (!nepali) text else text.map { if (it in '0'..'9') '०' + (it - '0') else it }.joinToString("")

    /**
     * Only meaningful for calendars holding Gregorian values, such as the englishDate of a
     * reference.
     */
    private fun CustomCalendar.toLocalDate(): LocalDate = LocalDate.of(year, month, dayOfMonth)

    /** Sunday 1 .. Saturday 7. */
    private fun weekDay(date: LocalDate): Int = date.dayOfWeek.value % 7 + 1

    /**
     * Besides the date, passes the weekdays of the month's first and last days, the month length,
     * the day's week counted from day 1, its weekday, its day of year and its rows in Sunday-first
     * month and year grids. Example: when the first falls on Saturday (7), day 2 lands in row (2 +
     * 7 - 2) / 7 + 1 = 2.
     */
    private fun englishCalendar(date: LocalDate): CustomCalendar {
        val first = weekDay(date.withDayOfMonth(1))
        val total = date.lengthOfMonth()
        return CustomCalendar(
            date.year, date.monthValue, date.dayOfMonth, 1,
            first, weekDay(date.withDayOfMonth(total)), total,
            (date.dayOfMonth - 1) / 7 + 1, weekDay(date), date.dayOfYear,
            (date.dayOfMonth + first - 2) / 7 + 1, (date.dayOfYear + weekDay(date.withDayOfYear(1)) - 2) / 7 + 1
        )
    }

    private fun nepaliCalendar(year: Int, month: Int, day: Int): CustomCalendar {
        val monthDays = daysInMonthMap.getValue(year)
        // The weekday of Baisakh 1 comes from the table. Each later day moves it on by one, mod 7.
        val newYearWeekDay = nepaliDateMap.getValue(year).nepaliDate.dayOfWeek
        // Weekday of a 1-based day of the year. Example: if new year's day is a Tuesday (3), day 6
        // gives (3 + 6 - 2) % 7 + 1 = 1, Sunday.
        fun weekDayOf(dayOfYear: Int) = (newYearWeekDay + dayOfYear - 2) % 7 + 1
        val firstDayOfYear = (1 until month).sumOf { monthDays[it] } + 1
        val dayOfYear = firstDayOfYear + day - 1
        val total = monthDays[month]
        val first = weekDayOf(firstDayOfYear)
        // The same fields as englishCalendar, counted from the Nepali tables, with 2 where that
        // one passes 1.
        return CustomCalendar(
            year, month, day, 2,
            first, weekDayOf(firstDayOfYear + total - 1), total,
            (day - 1) / 7 + 1, weekDayOf(dayOfYear), dayOfYear,
            (day + first - 2) / 7 + 1, (dayOfYear + newYearWeekDay - 2) / 7 + 1
        )
    }
}
