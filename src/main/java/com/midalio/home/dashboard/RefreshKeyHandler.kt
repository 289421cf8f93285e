/*
 * Key handler that refreshes the dashboard when R is pressed down and reports the event as
 * consumed. Any other key, and the key-up of R, returns false, so the event is left unhandled.
 */
package com.midalio.home.dashboard

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.selvario.home.dashboard.viewmodel.DashboardViewModel

internal class RefreshKeyHandler(
    private val viewModel: DashboardViewModel,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.R) {
            viewModel.hitOnRefresh()
            true
        } else {
            false
        }
    }
}
