/*
 * Sets process environment variables through the C runtime loaded by JNA, using _putenv on Windows
 * and setenv elsewhere.
 */
package com.midalio

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * Bindings for setting environment variables through the C runtime
 * (msvcrt on Windows, libc elsewhere).
 */
interface LibC : Library {

    companion object {

        /**
         * Loaded once with the companion, and every setEnv call uses it.
         */
        val INSTANCE: uk.co.caprica.vlcj.binding.lib.LibC = if (com.sun.jna.Platform.isWindows()) Native.load("msvcrt", uk.co.caprica.vlcj.binding.lib.LibC::class.java) as uk.co.caprica.vlcj.binding.lib.LibC
        else Native.load("c", uk.co.caprica.vlcj.binding.lib.LibC::class.java) as uk.co.caprica.vlcj.binding.lib.LibC

        fun setEnv(name: String, value: String): Int {
            if (com.sun.jna.Platform.isWindows()) {
                // _putenv takes a single name=value string.
                return INSTANCE._putenv("$name=$value") // Windows
            } else {
                // Overwrite flag 1 replaces any existing value of the variable.
                return INSTANCE.setenv(name, value, 1)
            }
        }
    }

    fun setenv(name: String, value: String, overwrite: Int): Int

    fun _putenv(envstring: String?): Int

}
