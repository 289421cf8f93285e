/*
 * Draws two random numbers once, at construction, and keeps redrawing both until they pass a
 * digit-based check. The accepted pair is then exposed through two read-only fields.
 */
package com.selvario.common.encrypter

import kotlin.math.pow

class RandomNumberGenerator {
    private val digits = 10

    val firstNumber: Long
    val secondNumber: Long

    init {
        // The lower bound of 10^9 means every drawn value has at least ten digits, so isValid can
        // always index characters 3 and 5.
        val range =
            10.0.pow(digits - 1).toInt() until 10.0.pow(digits).toInt()
        var num1: Long
        var num2: Long
        // Each failed attempt redraws both numbers, not just one.
        do {
            num1 = range.random().toLong()
            num2 = range.random().toLong()
        } while (!isValid(num1, num2))

        firstNumber = num1
        secondNumber = num2
    }

    // Accepts the pair when the 4th digit of num1 plus the 6th digit of num2 is even and greater than 4.
    private fun isValid(num1: Long, num2: Long): Boolean {
        val digitAt3 = num1.toString()[3].digitToInt()
        val digitAt5 = num2.toString()[5].digitToInt()
        // For example, 1234567890 gives '4' at index 3 and 9876543210 gives '4' at index 5. The
        // sum is 8, which is even and above 4, so the pair is accepted.
        val sum = digitAt3 + digitAt5
        return sum % 2 == 0 && sum > 4
    }

}
