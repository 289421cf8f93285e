/*
 * Draws one course as a 120 dp high, full-width, tappable tile. A rounded box holds a shared
 * background image with the course name centred on top of it, and the caller supplies the click
 * action and any extra layout through modifier.
 */
package com.midalio.home.courses.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.course_background

import com.selvario.components.image.SImageView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.content.CourseId

import org.jetbrains.compose.resources.painterResource

@Composable
fun CourseGridLayout(
    course: CourseId,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clipping to the 12 dp rounded shape is applied before the children draw, so the corners of
    // the background image are rounded too.
    Box(
        modifier = modifier
            .height(120.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .sClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The image fills the whole box and is emitted first, so it lies beneath the title.
        SImageView(
            painterResource(Res.drawable.course_background),
            modifier = Modifier.fillMaxSize()
        )
        // If courseName is null, the tile shows empty text instead of failing.
        STextView(
            text = course.courseName.orEmpty(),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
            textAlign = TextAlign.Center
        )
    }
}
