package com.selvario.components.image

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Modifier order sets the layout. Padding comes before size, so the Box measures 110dp: a 5dp ring
 * around the 100dp content. Clip, background and border cover the full 110dp, with the 2dp border
 * inside the ring. The shadow follows only the inner 100dp. The radial gradient radius is in
 * pixels, not dp.
 */
@Composable
fun SCircularImageView(image: Painter) {
    // Creating a Box to act as the container for the SCircularImageView
    Box(
        modifier = Modifier
            .clip(CircleShape)
            // Setting the background to a radial gradient
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.White.copy(alpha = 0.5f)
                    ),
                    radius = 100f
                )
            )
            // Adding a border around the Box
            .border(
                width = 2.dp, // setting the width of the border
                brush = Brush.linearGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.error
                    )
                ), // linear gradient with two colors
                shape = CircleShape // gives the shape as circle
            )
            .padding(5.dp)
            .shadow(4.dp, CircleShape, false)
            .size(100.dp) // sets the size
    ) {
        // Creating SImageView for the image
        SImageView(
            image, // sets the image
            modifier = Modifier
                .clip(CircleShape) // clipping the image in circle shape
                .size(100.dp) // sets the size
        )
    }
}
