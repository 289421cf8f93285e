/*
 * Key event handler that asks the view model to refresh when the R key is pressed.
 */
package com.midalio.home.contact

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.selvario.home.ui.contact.ContactViewModel

internal class RefreshKeyHandler(private val viewModel: ContactViewModel) : (KeyEvent) -> Boolean {
  override fun invoke(event: KeyEvent): Boolean {
    // Only KeyDown matches, so one press refreshes once rather than again on key up. Returning
    // true marks the event consumed, while false lets other handlers see it.
    if (event.type == KeyEventType.KeyDown && event.key == Key.R) {
      viewModel.hitOnRefresh()
      return true
    }
    return false
  }
}
