/*
 * Decrypts number lists through the injected SimpleR and rebuilds the text by dropping three
 * characters around a position taken from digits of the two values held by RandomNumberGenerator.
 * Every public decrypt call goes through splitMessageWithLeavePosition or its URL variant, which
 * read fourthQSumSixthR on each call. So the generator's numbers must be the ones the sender used,
 * and must be set before decrypting, or the wrong characters are removed.
 */
package com.selvario.common.encrypter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object Stream : KoinComponent {

    private val simpleR: SimpleR by inject()
    private val randomNumber: RandomNumberGenerator by inject()

    val alpha = "MWEy"
    val beta = "YjNj"
    val gamma = "NGQ1"
    val delta = "ZTZm"
    val epsilon = "NzA4"
    val zeta = "MTky"
    val eta = "YTNi"
    val theta = "NGM1"
    val iota = "ZDZl"
    val kappa = "N2Y4MDk="

    /**
     * Joins the ten fragments in fixed order; fullNormal builds the identical string.
     */
    val full =
        alpha + beta + gamma + delta + epsilon + zeta + eta + theta + iota + kappa

    val fullNormal =
        alpha + beta + gamma + delta + epsilon + zeta + eta + theta + iota + kappa


    val publicKey: List<Long>?
        get() = simpleR.publicKey
    private val privateKey: List<Long>
        get() = simpleR.privateKey

    private suspend fun encryptMessage(message: String) = simpleR.encryptMessage(message)

    private suspend fun decryptMessage(p: List<Long>, d: Long, n: Long): String =
        simpleR.decryptMessage(p, d, n) ?: ""

    val q: String
        get() = randomNumber.firstNumber.toString()
    val r: String
        get() = randomNumber.secondNumber.toString()

    /**
     * Null when the number's text has fewer than four characters or that character is not a digit.
     */
    private val fourthQ: Int?
        get() = randomNumber.firstNumber.toString().getOrNull(3)?.digitToIntOrNull()
    private val sixthR: Int?
        get() = randomNumber.secondNumber.toString().getOrNull(5)?.digitToIntOrNull()
    /**
     * Null if either digit is unavailable, which makes both split helpers return null. For
     * example, digits 3 and 4 give 7.
     */
    private val fourthQSumSixthR: Int?
        get() = (fourthQ ?: return null) + (sixthR ?: return null)

    // Decode the response and generate URL
    suspend fun decryptResponse(
        r: String,
        s: List<Long>,
        t: String,
        u: String,
        v: String
    ): Triple<String, String?, String?> {

        val message = simpleR.decryptMessage(s)

        // The decrypted text is split at index 35, and each half is cleaned separately.
        val message1 = message?.substring(0, 35)
        val message2 = message?.substring(35)

        val part1 = splitMessageWithLeavePosition(message1)
        val part2 = splitMessageWithLeavePosition(message2)

        // The playlist path is built only from v and t; the decrypted parts are returned
        // separately.
        val url ="$v/$t.m3u8"
        return Triple(url, part1, part2)
    }

    suspend fun decryptResponseURL(s: List<Long>): String? {

        val message = simpleR.decryptMessage(s)

        // https://www.youtube.com/watch?v=
        val part1 = splitMessageWithLeavePositionForUrl(message)
        val url = "https://www.youtube.com/watch?v=$part1"
        return url
    }

    suspend fun decryptString(s: List<Long>): String? {

        val message = simpleR.decryptMessage(s)

        val part1 = splitMessageWithLeavePositionForUrl(message)
        return part1
    }

    private fun splitMessageWithLeavePosition(message: String?): String? {
        // The kept ranges skip indexes p-1, p+1 and p+3, then spaces are removed. For example, p=7
        // drops indexes 6, 8 and 10.
        val secretPosition = fourthQSumSixthR ?: return null

        val beforeSecretPosition = message?.substring(0, secretPosition - 1)
        val atSecretPosition = message?.substring(secretPosition, secretPosition + 1)
        val afterSecretPosition1 = message?.substring(secretPosition + 2, secretPosition + 3)
        val afterSecretPosition2 = message?.substring(secretPosition + 4)

        val resultString =
            (beforeSecretPosition + atSecretPosition + afterSecretPosition1 + afterSecretPosition2).replace(
                " ",
                ""
            )

        return resultString
    }

    private fun splitMessageWithLeavePositionForUrl(message: String?): String? {
        // Dividing the secret position by 2 before processing
        val secretPosition = ((fourthQSumSixthR ?: return null) / 2)
        // The text needs at least p+5 characters so that every substring end stays in range.
        if (message == null || message.length < (secretPosition + 5)) {
            return null
        } else {
            try {
                val beforeSecretPosition = message.substring(0, secretPosition - 1)
                val atSecretPosition = message.substring(secretPosition, secretPosition + 1)
                val afterSecretPosition1 = message.substring(secretPosition + 2, secretPosition + 3)
                val afterSecretPosition2 = message.substring(secretPosition + 4)

                val resultString =
                    (beforeSecretPosition + atSecretPosition + afterSecretPosition1 + afterSecretPosition2).replace(
                        " ",
                        ""
                    )

                return resultString
            } catch (e: Exception) {
                return null
            }
        }

    }
}
