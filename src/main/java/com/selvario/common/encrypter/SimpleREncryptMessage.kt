/*
 * Splits the message into blockSize-character pieces and encrypts each one in a separate
 * coroutine. Each piece is packed into a number and raised to e mod n. Results come back in piece
 * order.
 */
package com.selvario.common.encrypter

import com.selvario.common.handler.math.modPow
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Encrypt a message using RSA-like encryption with parallel processing.
 *
 * @param message The message to be encrypted.
 * @param blockSize The number of characters per chunk to process.
 * @param e The public key exponent.
 * @param n The modulus.
 * @return A list of encrypted blocks.
 */
internal suspend fun encryptMessage(
    message: String,
    blockSize: Int,
    e: Long,
    n: Long
): List<Long> = coroutineScope {
    message.chunked(blockSize)
        .map { block ->
            async {
                // Packs the characters as base-256 digits, the inverse of the decrypt loop. For
                // example, "AB" becomes 65 * 256 + 66 = 16706.
                val combinedValue = block.fold(0L) { acc, c -> acc * 256 + c.code }
                combinedValue.modPow(e, n)
            }
        }
        .awaitAll()
}
