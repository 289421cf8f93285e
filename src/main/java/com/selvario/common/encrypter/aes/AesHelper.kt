/*
 * Encrypts and decrypts byte arrays with AES-CTR; each call rebuilds the key from the raw bytes of
 * roshan, so output decrypts only with the same bytes.
 */
package com.selvario.common.encrypter.aes

import com.selvario.common.encrypter.xor.roshan
import dev.whyoleg.cryptography.CryptographyProvider
import dev.whyoleg.cryptography.algorithms.AES

object AesHelper {

    private val provider = CryptographyProvider.Default
    private val aesCtr = provider.get(AES.CTR)

    /**
     * Decodes rather than generates, so every call yields the same key.
     */
    suspend fun generateKey(): AES.CTR.Key {
        return aesCtr.keyDecoder().decodeFromByteArray(
            format = AES.Key.Format.RAW,
            bytes = roshan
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
