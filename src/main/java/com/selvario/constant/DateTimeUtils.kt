/*
 * Formats server timestamps as Nepal local time for display.
 */
package com.selvario.constant

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object DateTimeUtils {
    /** An ISO-8601 date-time from the server in Nepal time, written in [format]; "" for none. */
    fun changeDate(date: String?, format: String): String {
        if (date.isNullOrEmpty()) return ""
        // parse needs an offset or Z in the string and otherwise throws DateTimeParseException; an
        // invalid pattern throws IllegalArgumentException.
        return OffsetDateTime.parse(date)
            .atZoneSameInstant(ZoneId.of("Asia/Kathmandu"))
            .format(DateTimeFormatter.ofPattern(format))
    }
}
