/*
 * Binds a native NativeUtils library through JNA, to shield windows from capture and run
 * assessment sessions on macOS.
 */
package com.selvario.common.desktop

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

interface MacNativeUtils : Library {
    fun setWindowSharingType(windowHandle: Pointer?, sharingType: Int)
    fun applyShieldingProtection(windowHandle: Pointer?)
    fun startAssessmentSession()
    fun stopAssessmentSession()

    companion object {
        // Loaded on first access, so a missing library fails there.
        val INSTANCE: MacNativeUtils by lazy {
            Native.load("NativeUtils", MacNativeUtils::class.java)
        }
    }
}
