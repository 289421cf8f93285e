/*
 * XORs a string's UTF-8 bytes with a repeating key and returns the result as lowercase hex. xorD
 * reverses xorE only when both run with the same key. On Android the key comes from the device ID;
 * on other platforms it is a fixed literal.
 */
package com.selvario.common.encrypter.xor

import norderio.videoplayer.model.Platform
import norderio.videoplayer.util.isPlatform
import com.selvario.common.encrypter.Stream
import com.selvario.common.handler.devicedetails.DeviceIdProvider
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

private val rohan = if(isPlatform()== Platform.Android){
    DeviceIdProvider.getDeviceIdOnce().toByteArray()
}else{
    "asdfnfasffeerrr".toByteArray()
}

@OptIn(ExperimentalEncodingApi::class)
val rrr = Base64.decode(Stream.fullNormal)

@OptIn(ExperimentalEncodingApi::class)
val roshan = Base64.decode(Stream.full)

fun xorE(input: String): String {
    val rawBytes = input.encodeToByteArray()
    val cipherBytes = ByteArray(rawBytes.size)

    for (i in rawBytes.indices) {
        // The key wraps around: with a 15-byte key, index 15 reuses key byte 0.
        val keyByte = rohan[i % rohan.size]
        cipherBytes[i] = (rawBytes[i].toInt() xor keyByte.toInt()).toByte()
    }

    // Convert encrypted bytes to hex string
    return cipherBytes.joinToString("") {
        // toUByte keeps each byte in 0..255, so -1 prints as "ff", and padding always gives two
        // digits.
        it.toUByte().toString(16).padStart(2, '0')
    }
}

@OptIn(ExperimentalStdlibApi::class)
fun xorD(encryptedHex: String): String {
    // Input must be hex digits in pairs, and any non-hex character makes toInt throw.
    val cipherBytes = encryptedHex
        .chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()

    val decryptedBytes = ByteArray(cipherBytes.size)

    for (i in cipherBytes.indices) {
        val keyByte = rohan[i % rohan.size]
        decryptedBytes[i] = (cipherBytes[i].toInt() xor keyByte.toInt()).toByte()
    }

    return decryptedBytes.decodeToString()
}
