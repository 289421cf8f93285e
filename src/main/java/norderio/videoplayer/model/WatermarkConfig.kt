package norderio.videoplayer.model

import androidx.compose.runtime.Composable

/**
 * What the moving watermark shows and how it moves: it stays at one spot for [stepTimeMs] and takes
 * [animationDurationMs] to glide to the next. The player passes the same two times as
 * [timeToHideInMillis] and [delayInMillis].
 */
data class WatermarkConfig(
    val watermarkContent: @Composable () -> Unit,
    val timeToHideInMillis: Long = 10000L,
    val delayInMillis: Long = 1000L,
    val stepTimeMs: Long = timeToHideInMillis,
    val animationDurationMs: Int = delayInMillis.toInt(),
)
