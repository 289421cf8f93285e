/*
 * Reads the eSewa merchant settings from the running process.
 */
package com.selvario.constant

/**
 * eSewa merchant product code (p_E_M_K) and secret (p_E_M_S). They come from the settings
 * (system property or environment variable ESEWA_PRODUCT_CODE / ESEWA_SECRET_KEY); none is
 * written here, so an unset value is empty.
 */
object NetworkConstant {
    /**
     * A getter rather than a stored value, so a property set later is seen on the next read.
     */
    val p_E_M_K: String get() = setting("ESEWA_PRODUCT_CODE")
    val p_E_M_S: String get() = setting("ESEWA_SECRET_KEY")

    /**
     * A system property wins over an environment variable of the same name.
     */
    private fun setting(name: String): String = System.getProperty(name) ?: System.getenv(name) ?: ""
}
