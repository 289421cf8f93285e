package com.selvario.common.handler.formatting

/**
 * Formats [input] with at most [maxDecimals] digits after the decimal point,
 * dropping a trailing ".0" entirely. Digits are cut off, not rounded.
 */
fun <T> formatDecimal(input: T, maxDecimals: Int): String {
    val result = input.toString()
    // A fraction of exactly "0" is dropped whatever maxDecimals is, so 2.0 gives "2".
    if (result.contains(".") && result.substringAfter(".") == "0") {
        return result.substringBefore(".")
    }
    val pos = result.indexOfLast { it == '.' }
    return if (maxDecimals < 1 && pos >= 0) {
        result.substring(0, minOf(pos, result.length))
    } else {
        if (pos < 0) return result
        // Truncates without rounding: "3.14159" with 2 gives "3.14".
        result.substring(0, minOf(pos + 1 + maxDecimals, result.length))
    }
}
