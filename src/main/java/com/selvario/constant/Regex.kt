/*
 * Holds the shared input patterns.
 */
package com.selvario.constant

/** Patterns the forms check input against. */
object Regex {
    /**
     * The address must end in a dot followed by two or more letters.
     */
    val EMAIL_PATTERN = kotlin.text.Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
}
