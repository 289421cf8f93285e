/*
 * Keeps the watermark content moving to random spots inside the parent's area. A LaunchedEffect
 * picks a new target offset each step from the area and the content's measured size.
 * animateIntOffsetAsState then glides the drawn offset toward that target, so the loop only sets
 * targets and never moves the content itself.
 */
package norderio.videoplayer.ui.video.controls

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay
import norderio.videoplayer.model.WatermarkConfig
import kotlin.random.Random

/**
 * Draws [WatermarkConfig.watermarkContent] over the parent's whole area and moves it to a new
 * random spot every [WatermarkConfig.stepTimeMs], gliding there over
 * [WatermarkConfig.animationDurationMs].
 */
@Composable
fun MovingWatermark(config: WatermarkConfig) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // An unbounded side counts as zero wide, so the random range on that side collapses to the
        // single position 0.
        val area = IntSize(
            if (constraints.hasBoundedWidth) constraints.maxWidth else 0,
            if (constraints.hasBoundedHeight) constraints.maxHeight else 0
        )
        var contentSize by remember { mutableStateOf(IntSize.Zero) }
        var target by remember { mutableStateOf(IntOffset.Zero) }
        // The keys restart the loop, with an immediate new pick, whenever the area, the measured
        // size or the step length changes; the first pass still sees contentSize as zero.
        LaunchedEffect(area, contentSize, config.stepTimeMs) {
            while (true) {
                // The +1 keeps the bound at least 1, as nextInt needs; for example, width 1920
                // with content 200 gives nextInt(1721), so x stays in 0..1720 and the right edge
                // never passes 1920.
                target = IntOffset(
                    Random.nextInt((area.width - contentSize.width).coerceAtLeast(0) + 1),
                    Random.nextInt((area.height - contentSize.height).coerceAtLeast(0) + 1)
                )
                delay(config.stepTimeMs)
            }
        }
        val offset by animateIntOffsetAsState(target, tween(config.animationDurationMs))
        // onSizeChanged feeds the measured size back into the effect's keys.
        Box(Modifier.offset { offset }.onSizeChanged { contentSize = it }) {
            config.watermarkContent()
        }
    }
}
