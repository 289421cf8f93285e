package dev.zalmemex.nepalidatepickerkmp.data

import androidx.compose.runtime.Immutable

/** A time of day on the 24-hour clock. */
@Immutable
data class SimpleTime(val hour: Int, val minute: Int, val second: Int)
