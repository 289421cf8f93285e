/*
 * Applies ScreenshotManager protection to this window; any Exception thrown is silently swallowed.
 */
package com.midalio

import androidx.compose.ui.awt.ComposeWindow
import com.selvario.common.desktop.ScreenshotManager

fun ComposeWindow.observeWindow() {
    try {
        ScreenshotManager.applyProtection(this)
    } catch (e: Exception) {
    }
}
