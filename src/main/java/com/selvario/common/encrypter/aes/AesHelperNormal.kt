/*
 * Performs the same AES-CTR encryption and decryption as AesHelper, but rebuilds its key on each
 * call from the raw bytes of rrr, so its output decrypts only with those same bytes.
 */
package com.selvario.common.encrypter.aes

import com.selvario.common.encrypter.xor.rrr
import dev.whyoleg.cryptography.CryptographyProvider
import dev.whyoleg.cryptography.algorithms.AES

object AesHelperNormal {

    private val provider = CryptographyProvider.Default
    private val aesCtr = provider.get(AES.CTR)

    /**
     * Decoding fails unless rrr holds a valid AES key length of 16, 24 or 32 bytes.
     */
    suspend fun generateKey(): AES.CTR.Key {
        return aesCtr.keyDecoder().decodeFromByteArray(
            format = AES.Key.Format.RAW,
            bytes = rrr
        )
    }

    suspend fun encrypt(data: ByteArray): ByteArray {
        return generateKey().cipher().encrypt(
            plaintext = data
        )
    }

    suspend fun decrypt(ciphertext: ByteArray): ByteArray {
        return generateKey().cipher().decrypt(
            ciphertext = ciphertext
        )
    }
}
