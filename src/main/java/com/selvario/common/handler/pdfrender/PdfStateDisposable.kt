/*
 * Lets a Compose DisposableEffect close the given PdfState when the effect leaves composition.
 */
package com.selvario.common.handler.pdfrender

import androidx.compose.runtime.DisposableEffectResult

class PdfStateDisposable(private val state: PdfState) : DisposableEffectResult {
    override fun dispose() {
        state.close()
    }
}
