/*
 * Reverses encryptMessage. Ciphertext blocks are grouped into chunks, and each chunk is decrypted
 * in its own coroutine within a shared scope. Each block is raised to d mod n, and the result is
 * unpacked into characters as base-256 digits. awaitAll keeps the chunk results in list order, so
 * joining them restores the original text order.
 */
package com.selvario.common.encrypter

import com.selvario.common.handler.math.modPow
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Decrypts a message using RSA decryption with parallel processing.
 *
 * @param encryptedBlocks The list of encrypted blocks to decrypt.
 * @param blockSize The number of blocks per chunk to process.
 * @param d The private key exponent.
 * @param n The modulus.
 * @return The decrypted message as a string.
 */
internal suspend fun decryptMessage(
    encryptedBlocks: List<Long>,
    blockSize: Int,
    d: Long,
    n: Long
): String = coroutineScope {
    // If any chunk's coroutine throws, coroutineScope cancels the rest and rethrows the exception.
    encryptedBlocks.chunked(blockSize)
        .map { blockChunk ->
            async {
                blockChunk.joinToString(separator = "") { encryptedBlock ->
                    val decryptedValue = encryptedBlock.modPow(d, n) // Perform modular exponentiation
                    val decodedBlock = StringBuilder()
                    var value = decryptedValue

                    // Decode each byte back into its character representation
                    while (value > 0) {
                        // Bytes are peeled off least significant first, and inserting each at the
                        // front restores their order. For example, 16706 % 256 = 66 gives 'B',
                        // then 65 gives 'A', producing "AB".
                        val charCode = (value % 256).toInt() // Extract the last byte
                        decodedBlock.insert(0, charCode.toChar()) // Insert character at the front
                        value /= 256 // Shift to process the next byte
                    }

                    // A decrypted value of 0 yields an empty string for that block.
                    decodedBlock.toString()
                }
            }
        }
        .awaitAll()
        .joinToString(separator = "") // Combine results
}
