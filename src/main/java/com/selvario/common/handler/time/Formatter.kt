/*
 * Converts second counts to clock text and compares ISO-8601 instants with the current clock.
 * getCurrentTime gives seconds since UTC midnight, which calculateTimeDifferenceInSeconds uses to
 * cap a countdown.
 */
package com.selvario.common.handler.time

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

fun formatTime(inputSeconds: String?): String {

    if (inputSeconds == null || inputSeconds.isEmpty() || inputSeconds == "null") {
        return "00:00"
    }

    // Non-numeric text throws NumberFormatException here. Example: 3725 gives 1 hour, 2 minutes, 5
    // seconds, shown as "01:02:05"; 65 gives "01:05" because the hour part is left out when it is
    // zero.
    var seconds = inputSeconds.toLong()

    if (seconds <= 0) return "00:00"

    val hours = seconds / 3600
    seconds %= 3600
    val minutes = seconds / 60
    seconds %= 60

    var result = ""

    if (hours > 0) {
        result += (if (hours < 10) "0$hours" else hours)
        result += ":"
    }

    result += if (minutes < 10) "0$minutes" else minutes


    result += ":"


    result += if (seconds < 10) "0$seconds" else seconds

    return result
}

fun getCurrentTime(): Int {

    // The result is in the range 0..86399, counted from UTC midnight.
    val time = Clock.System.now().toLocalDateTime(TimeZone.UTC).time

    val hour = time.hour
    val minute = time.minute
    val second = time.second
    return hour * 3600 + minute * 60 + second
}

fun shouldShowResult(resultDate: String): Boolean {
    val currentDateTime = Clock.System.now()

    // The string must be an ISO-8601 instant with an offset, or parsing throws.
    val date = Instant.parse(resultDate)
    val remainingTime = date - currentDateTime

    // If remaining duration is negative, then overall date < current date
    return remainingTime.isNegative()

}


fun isCurrentTimeGreater(first: String): Boolean {
    println(first)

    val instant = TimeZone.of("Asia/Kathmandu")
    val firstDate = Instant.parse(first)
    val currentUtc = Clock.System.now().toLocalDateTime(TimeZone.UTC)
    println(currentUtc.toInstant(TimeZone.UTC))
    val nepaliCalibratedTime = currentUtc.toInstant(TimeZone.UTC) - firstDate
    println(nepaliCalibratedTime)


    // This is true only once the current instant is later than first.
    return nepaliCalibratedTime.isPositive()


}


fun calculateTimeDifferenceInSeconds(endDate: String, duration: String): String {


    val currentTime = getCurrentTime()


    val date = Instant.parse(endDate)
    // Only the UTC time of day of endDate is used; its date does not affect the result.
    val calender = date.toLocalDateTime(TimeZone.UTC)

    val hour = calender.hour
    val minute = calender.minute


    val second = calender.second
    val totalEndTime = hour * 3600 + minute * 60 + second


    val result = totalEndTime - currentTime


    // Example: end 10:00:30 UTC, now 10:00:00, duration "60" gives "30". A gap of zero or less, or
    // one of at least duration, returns duration unchanged.
    return if (result < duration.toInt() && result > 0) "$result" else duration
}
