/*
 * Sets how long weekday and month names are written: full, medium or short.
 */
package dev.zalmemex.nepalidatepickerkmp.data

enum class NameFormat { FULL, MEDIUM, SHORT }
