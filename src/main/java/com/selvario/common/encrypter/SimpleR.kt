/*
 * Generates a new key pair for each instance and passes the key numbers and block settings on to
 * the overloads of the same name. p and q are random, so each instance has its own keys. Blocks
 * must be decrypted by the instance whose publicKey was sent, or with its privateKey passed in.
 */
package com.selvario.common.encrypter

import java.math.BigInteger
import kotlin.random.Random

/**
 * The RSA-like key pair of this app run. publicKey = [e, n] goes to the server with video requests; the server
 * encrypts each group of up to three characters (base 256, first character highest) as m^e mod n, and the
 * private key [d, n] turns the blocks back into text. n stays below 3.03e9 so that Long.modPow never overflows,
 * and above 256^3 so that every three-character block fits.
 */
class SimpleR {
    private val e = 65537L
    private val n: Long
    private val d: Long

    init {
        var p: BigInteger
        var q: BigInteger
        var phi: BigInteger
        do {
            p = BigInteger.valueOf(Random.nextLong(30_000, 55_000)).nextProbablePrime()
            q = BigInteger.valueOf(Random.nextLong(30_000, 55_000)).nextProbablePrime()
            phi = (p - BigInteger.ONE) * (q - BigInteger.ONE)
        } while (p == q || phi.gcd(BigInteger.valueOf(e)) != BigInteger.ONE)
        n = (p * q).toLong()
        d = BigInteger.valueOf(e).modInverse(phi).toLong()
    }

    /**
     * publicKey is declared after init, so n is already set when this list is built.
     */
    val publicKey: List<Long>? = listOf(e, n)
    val privateKey: List<Long> = listOf(d, n)

    suspend fun encryptMessage(message: String): List<Long> = encryptMessage(message, BLOCK_CHARACTERS, e, n)

    suspend fun decryptMessage(p: List<Long>, d: Long, n: Long): String? = decryptMessage(p, PARALLEL_BLOCKS, d, n)

    suspend fun decryptMessage(s: List<Long>): String? = decryptMessage(s, PARALLEL_BLOCKS, d, n)

    private companion object {
        const val BLOCK_CHARACTERS = 3
        const val PARALLEL_BLOCKS = 16
    }
}
