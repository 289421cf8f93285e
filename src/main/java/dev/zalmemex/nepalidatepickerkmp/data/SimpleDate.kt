package dev.zalmemex.nepalidatepickerkmp.data

import androidx.compose.runtime.Immutable

/** A bare year, month (1-based) and day. */
@Immutable
data class SimpleDate(val year: Int, val month: Int, val day: Int)
