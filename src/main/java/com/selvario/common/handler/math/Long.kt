package com.selvario.common.handler.math

/**
 * Calculates the power of `this` value to [exponent] in modulo [modulus].
 */
fun Long.modPow(exponent: Long, modulus: Long): Long {
    var res = 1L
    var base = this % modulus
    var exp = exponent

    // Square-and-multiply: for example, 3.modPow(5, 7) gives 5, since 243 mod 7 is 5.
    while (exp > 0) {
        if (exp % 2 == 1L) {
            res = (res * base) % modulus
        }
        base = (base * base) % modulus
        exp /= 2
    }

    return res
}
