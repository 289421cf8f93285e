package com.midalio

import androidx.compose.ui.awt.ComposeWindow
import com.selvario.common.desktop.ScreenshotManager

/**
 * If applying protection throws, the exception is dropped and the window stays unprotected.
 */
private fun applyScreenshotProtection(window: ComposeWindow) {
    try {
        ScreenshotManager.applyProtection(window)
    } catch (e: Exception) {
    }
}
