/*
 * Lists the date layouts a NepaliDateLocale can choose; LONG is its default.
 */
package dev.zalmemex.nepalidatepickerkmp.data

enum class NepaliDateFormatStyle {
    FULL, LONG, MEDIUM, SHORT_MDY, SHORT_YMD, COMPACT_MDY, COMPACT_YMD
}
