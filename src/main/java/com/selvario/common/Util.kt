package com.selvario.common

class Util {

    companion object {
        /**
         * Turns a decimal amount string into hundredths by joining the digits, e.g. "12.5" ->
         * 1250, "7" -> 700, "3.456" -> 345 (truncates, no rounding). Non-numeric input throws
         * NumberFormatException.
         */
        fun convertStringToLongForKhalti(input: String): Long {
            // Split the string by the dot (.) to separate the integer and fractional parts
            val parts = input.split(".")

            // If there's no dot, treat it as an integer part only
            val beforeDot = parts[0]

            // Take the part after the dot, default to "" if missing
            val afterDot = if (parts.size > 1) parts[1] else ""

            // Limit the fractional part to two digits (pad if necessary)
            val afterDotLimited = afterDot.padEnd(2, '0').take(2)

            // Combine the parts
            val finalValue = "$beforeDot$afterDotLimited"

            // Convert to Long
            return finalValue.toLong()
        }
    }
}
