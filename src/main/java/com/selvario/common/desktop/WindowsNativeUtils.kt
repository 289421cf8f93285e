/*
 * Binds user32 through JNA to set a window's display affinity, which ScreenshotManager uses to
 * hide windows from capture.
 */
package com.selvario.common.desktop

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.platform.win32.WinDef
import com.sun.jna.win32.W32APIOptions

interface WindowsNativeUtils : Library {
    fun SetWindowDisplayAffinity(hWnd: WinDef.HWND, dwAffinity: Int): Boolean

    companion object {
        /**
         * Loaded lazily, on the first call that needs it.
         */
        val INSTANCE: WindowsNativeUtils by lazy {
            Native.load("user32", WindowsNativeUtils::class.java, W32APIOptions.DEFAULT_OPTIONS)
        }
    }
}
