package com.midalio.home.dashboard

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.test_file_only_light
import astra.composeapp.generated.resources.test_hammer_only_light
import com.selvario.components.image.SImageView
import org.jetbrains.compose.resources.painterResource

// Two looping float transitions drive the horizontal offset and the rotation
// of a hammer image drawn over a file icon.
@Composable
fun AnimatedHammerSwingLoop() {
    val offsetXFloat by rememberInfiniteTransition(label = "ArrowTransition").animateFloat(
        initialValue = 0f, targetValue = 5f,
        animationSpec = infiniteRepeatable(tween(500, easing = LinearEasing), RepeatMode.Reverse),
        label = "OffsetXFloat"
    )

    val infiniteTransition = rememberInfiniteTransition(label = "HammerSwing")
    // Both loops use the same 500 ms linear reversing spec and start together, so they stay in
    // phase. Each peak of the 30° swing lines up with the 5 dp shift. Changing one duration lets
    // them drift apart.
    val rotationZ by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 30f,
        animationSpec = infiniteRepeatable(tween(500, easing = LinearEasing), RepeatMode.Reverse),
        label = "RotationZ"
    )

    // The offset is applied before the size, so it moves both images together.
    Box(modifier = Modifier.offset(offsetXFloat.dp).width(23.dp).height(27.dp)) {
        SImageView(
            painter = painterResource(Res.drawable.test_file_only_light),
            contentDescription = "Swinging Hammer",
            modifier = Modifier.width(18.dp).height(23.dp).align(Alignment.TopStart)
        )
        // The pivot is the box's bottom-right corner, so the hammer swings about that corner.
        // graphicsLayer leaves layout alone, so the rotation never moves the file image.
        Box(
            modifier = Modifier.size(15.dp).align(Alignment.BottomEnd).graphicsLayer(
                rotationZ = rotationZ,
                transformOrigin = TransformOrigin(1f, 1f)
            ),
            contentAlignment = Alignment.Center
        ) {
            // Drawn after the file, the hammer sits on top where the two overlap.
            SImageView(
                painter = painterResource(Res.drawable.test_hammer_only_light),
                contentDescription = "Swinging Hammer",
            )
        }
    }
}
