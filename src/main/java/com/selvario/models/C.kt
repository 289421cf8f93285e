/*
 * Creates 16 random bytes and their 32-character lowercase hex string form.
 */
package com.selvario.models

import kotlin.random.Random

fun generate16Byte(): ByteArray {
    return Random.nextBytes(16)
}

@OptIn(ExperimentalStdlibApi::class)
fun generate16ByteHex() : String {
    return generate16Byte().toHexString()
}
