package com.midalio.home.dashboard

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.double_arrow
import org.jetbrains.compose.resources.painterResource

// Arrow icon that slides back and forth horizontally in an endless loop.
@Composable
fun AnimatedArrowRightLoop() {
    // Remembered, so the loop keeps running across recompositions instead of restarting from 0.
    val infiniteTransition = rememberInfiniteTransition(label = "ArrowTransition")

    // Goes 0 to 16 and back, 500 ms each way, so one full swing takes 1 s. Reverse keeps it from
    // jumping back to 0 at the end of each leg.
    val offsetXFloat by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 16f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "OffsetXFloat"
    )

    // The 4 dp end padding is the only space kept past the icon, though the slide can reach 16 dp.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Offset moves only where the icon is drawn, not its measured 32 dp size, so at its
            // peak it draws past its layout bounds.
            Icon(
                painter = painterResource(Res.drawable.double_arrow),
                contentDescription = "Live Arrow",
                modifier = Modifier
                    .offset(x = offsetXFloat.dp, y = 0.dp)
                    .size(32.dp),
                tint = Color.White
            )
        }
    }
}
