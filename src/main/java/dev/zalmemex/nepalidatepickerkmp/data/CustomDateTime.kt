/*
 * Pairs a calendar date with its time of day as one immutable value.
 */
package dev.zalmemex.nepalidatepickerkmp.data

import androidx.compose.runtime.Immutable

@Immutable
data class CustomDateTime(
    val customCalendar: CustomCalendar,
    val simpleTime: SimpleTime
)
