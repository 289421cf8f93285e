/*
 * Draws a placeholder avatar on a Canvas in translucent theme outline colors: a filled background
 * circle, then a body ellipse clipped to that circle, then an unclipped head circle. The order
 * matters because each later shape paints over the earlier ones.
 */
package com.selvario.components.circle

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp

@Composable
fun ThemedProfilePicture(
    modifier: Modifier = Modifier.size(360.dp)
) {
    // Use theme-aware colors
    val backgroundColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.7f)
    // The low alpha lets the body and head tint the background instead of covering it.
    val foregroundColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.19f)

    Canvas(modifier = modifier) {
        val centerX = size.width / 2
        val centerY = size.height / 2
        // Uses the shorter side so the circle fits a non-square canvas, e.g. 360 by 200 gives
        // radius 100.
        val radius = size.minDimension / 2

        // Draw background circle with theme color
        drawCircle(
            color = backgroundColor,
            radius = radius,
            center = Offset(centerX, centerY)
        )

        // Create circular clip path for background clipping
        val outerCircleClip = Path().apply {
            // Same center and radius as the background circle, so the clip matches it exactly.
            addOval(
                Rect(
                    center = Offset(centerX, centerY),
                    radius = size.minDimension / 2
                )
            )
        }

        // Restrict the body shape to the background circle area
        clipPath(outerCircleClip, ClipOp.Intersect) {
            // On the default 360dp canvas the ellipse is 288 by 216 and starts about 25 below
            // center, so its lower part runs past the circle and is cut off.
            val ellipseWidth = size.width * 0.8f
            val ellipseHeight = size.height * 0.6f
            val verticalOffset = size.height * 0.07f

            // Draw body shape with theme color
            drawOval(
                color = foregroundColor,
                topLeft = Offset(centerX - ellipseWidth / 2, centerY + verticalOffset),
                size = Size(ellipseWidth, ellipseHeight)
            )
        }

        // Draw head circle with theme color
        drawCircle(
            color = foregroundColor,
            radius = size.minDimension / 5,
            center = Offset(centerX, centerY - size.height * 0.2f)
        )
    }
}
