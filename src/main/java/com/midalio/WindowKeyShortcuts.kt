/*
 * Handles window key events as a (KeyEvent) -> Boolean callback. On key-down, Meta+Shift ends the
 * JVM with status 1, and Ctrl+L opens the file explorer and returns true to mark the event
 * consumed. Every other event returns false.
 */
package com.midalio

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.selvario.common.utils.openFileExplorer
import kotlin.system.exitProcess

internal object WindowKeyShortcuts : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        // Meta (Command) + Shift closes the app
        if (it.type == KeyEventType.KeyDown && it.isMetaPressed && it.isShiftPressed)
            // This fires for any key pressed while both modifiers are held, and exitProcess never
            // returns, so the Ctrl+L check is never reached.
            exitProcess(1)

        // CTRL + L opens the file explorer

        return if (it.type == KeyEventType.KeyDown && it.isCtrlPressed && it.key == Key.L) {
            openFileExplorer()
            true
        } else
            false
    }
}
