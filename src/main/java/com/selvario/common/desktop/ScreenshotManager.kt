package com.selvario.common.desktop

import androidx.compose.ui.awt.ComposeWindow
import com.sun.jna.Pointer
import com.sun.jna.platform.win32.WinDef

object ScreenshotManager {

    /**
     * Affinity value passed to SetWindowDisplayAffinity.
     */
    private const val WDA_MONITOR: Int = 0x00000011
    private const val SHARING_TYPE_NONE: Int = 0

    // Apply the platform-specific protection
    fun applyProtection(window: ComposeWindow) {
        when (currentOS) {
            OperatingSystem.WINDOWS -> setWindowsProtection(window)
            OperatingSystem.MACOS -> setMacOsProtection(window)
            else -> println("Protection not supported on this OS.")
        }
    }

    // --- WINDOWS IMPLEMENTATION ---
    private fun setWindowsProtection(window: ComposeWindow) {
        // Catches Throwable so native load or link errors are logged, not fatal. The window is
        // then left unprotected.
        try {
            val hwnd = WinDef.HWND(Pointer(window.windowHandle))
            val nativeApi = WindowsNativeUtils.INSTANCE
            // Hide the window only from screen capture
            nativeApi.SetWindowDisplayAffinity(hwnd, WDA_MONITOR)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // --- macOS IMPLEMENTATION ---
    private fun setMacOsProtection(window: ComposeWindow) {
        // A throw from either call skips the assessment session, which shares this try.
        try {
            val windowPtr = Pointer(window.windowHandle)
            val nativeApi = MacNativeUtils.INSTANCE

            // 1. Give the OS explicit orders to hide the window
            nativeApi.setWindowSharingType(windowPtr, SHARING_TYPE_NONE)
            nativeApi.applyShieldingProtection(windowPtr)

            // 2. Attempt to start the assessment session (if entitled)
            startMacOsAssessment()

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Attempts to start the macOS assessment session.
     * This requires a specific entitlement; failures are logged and ignored.
     */
    fun startMacOsAssessment() {
        // Has its own try so a missing entitlement does not undo the sharing protection already
        // applied.
        try {
             println("macOS: Attempting to start assessment session.")
            MacNativeUtils.INSTANCE.startAssessmentSession()
        } catch (e: Throwable) {
             println("macOS: Failed to start assessment session. Ensure the app has the required entitlement.")
            e.printStackTrace()
        }
    }
}
