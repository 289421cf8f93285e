/*
 * Wraps a FocusRequester so that calling an instance like a function requests focus.
 */
package com.selvario.common.handler.pdfrender

import androidx.compose.ui.focus.FocusRequester

internal class BottomNavBarFocusRequest(private val focusRequester: FocusRequester) {
    operator fun invoke() {
        focusRequester.requestFocus()
    }
}
