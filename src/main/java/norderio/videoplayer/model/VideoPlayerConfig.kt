package norderio.videoplayer.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Which controls the player shows, their colours, the watermark and the back action. */
data class VideoPlayerConfig(
    val isSeekBarVisible: Boolean = true,
    val isDurationVisible: Boolean = true,
    val seekBarThumbColor: Color = Color.White,
    val seekBarActiveTrackColor: Color = Color.White,
    val seekBarInactiveTrackColor: Color = Color.Gray,
    val durationTextColor: Color = Color.White,
    val seekBarBottomPadding: Dp = 8.dp,
    val isAutoHideControlEnabled: Boolean = true,
    val isFastForwardBackwardEnabled: Boolean = true,
    val isMuteControlEnabled: Boolean = true,
    val isSpeedControlEnabled: Boolean = true,
    val isFullScreenEnabled: Boolean = true,
    val isScreenLockEnabled: Boolean = true,
    val enableBackButton: Boolean = true,
    val watermarkConfig: WatermarkConfig? = null,
    val onBackPress: () -> Unit = {},
)
