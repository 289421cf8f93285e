/*
 * A DisposableEffectResult whose dispose does nothing, so disposal runs no cleanup.
 */
package com.midalio

import androidx.compose.runtime.DisposableEffectResult

class OnDisposeEffect : DisposableEffectResult {
    override fun dispose() {}
}
