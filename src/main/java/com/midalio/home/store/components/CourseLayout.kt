package com.midalio.home.store.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.models.home.Course

/**
 * Draws the course's promotional image as a rounded 150dp-high card.
 */
@Composable
fun CourseLayout(
    course: Course,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(32.dp)
            .graphicsLayer {
                // Leaves this layer unclipped so the shadow drawn below it can extend past the box
                // edges.
                clip = false
            }
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp)
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = MaterialTheme.colorScheme.surfaceContainerHighest)
        , contentAlignment = Alignment.Center
    ) {
        // A null promotional image still hands the loader a non-null url.
        val courseImgUrl = course.promotionalImage ?: ""
        SImageViewAsync(
            url = courseImgUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .height(150.dp)
        )

    }
}
