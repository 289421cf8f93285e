/*
 * Bundles watermark composable content with stay and hide delays defaulting to zero.
 */
package com.selvario.components.card

import androidx.compose.runtime.Composable

data class WatermarkConfig(
    val content: @Composable () -> Unit,
    val stayDelay: Long = 0L,
    val hideDelay: Long = 0L
)
