/*
 * Picks the release state the app runs under.
 */
package com.selvario.constant

/**
 * Build flavour switch: PRODUCTION only when the RELEASE_MODE setting (system property or
 * environment variable) says so.
 */
enum class ReleaseState { DEVELOPMENT, PRODUCTION }

object ReleaseMode {
    /**
     * Read once, on the first use of ReleaseMode, and then fixed. Any other value, or none, gives
     * DEVELOPMENT, and a system property wins over the environment.
     */
    val mode: ReleaseState =
        if ((System.getProperty("RELEASE_MODE") ?: System.getenv("RELEASE_MODE")) == "PRODUCTION") ReleaseState.PRODUCTION
        else ReleaseState.DEVELOPMENT
}
