package com.midalio.home.pdf

import androidx.compose.runtime.Composable

/**
 * A single instance held here is shared by every caller.
 */
internal object `ComposableSingletons$PDFScreenKt` {
    // Empty composable content used by PDFScreen
    internal val `lambda$-1360286661`: @Composable () -> Unit = {}
}
