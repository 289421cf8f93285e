@file:JvmName("UtilKt")

package com.selvario.common

import kotlin.text.RegexOption

/**
 * Two hex characters per byte, e.g. "0aff" -> [10, -1]. Non-hex characters throw.
 */
fun String.hexToByteArray(): ByteArray {
    return chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

fun String.removeAllUnwanted(): String {
    return replace(Regex("^https?://", RegexOption.IGNORE_CASE), "") // Remove http:// or https:// at the start
        .replace("/", "")          // Remove all forward slashes
        .replace(Regex("\\.pdf$", RegexOption.IGNORE_CASE), "") // Remove .pdf at the end
        .replace(".", "")
}
