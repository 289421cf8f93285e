/*
 * Turns a press of the R key into a store refresh by calling hitOnRefresh on the view model when
 * used as a key-event callback.
 */
package com.midalio.home.store

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.selvario.home.ui.store.viewmodel.StoreViewModel

internal class StoreRefreshKeyHandler(
    private val viewModel: StoreViewModel,
) : (KeyEvent) -> Boolean {
    /**
     * Only key-down events match, so the release of R is not consumed.
     */
    override fun invoke(event: KeyEvent): Boolean =
        if (event.type == KeyEventType.KeyDown && event.key == Key.R) {
            viewModel.hitOnRefresh()
            // True marks the event as consumed.
            true
        } else {
            // False lets other handlers see the event.
            false
        }
}
