/*
 * Renders one course as a 200dp-tall clickable card whose contents are stacked in a Box: the
 * course image first, then a 40% black overlay, then a centred column with the title and
 * description, so each later child draws over the earlier ones. Missing media, name or description
 * fall back to fixed placeholder values. A tap passes the same course back through onClick.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.content.CourseId

/**
 * Holds no state of its own: everything shown comes from course, so recomposing with a different
 * CourseId redraws the card, and the caller decides what a tap does.
 */
@Composable
fun CourseLayout(
    course: CourseId,
    modifier: Modifier = Modifier,
    onClick: (CourseId) -> Unit,
) {
    // The caller's modifier is applied first, then the 16dp padding. Because the click modifier
    // comes after the padding, only the padded 200dp area inside it responds to taps. The lambda
    // captures course, so the handler receives the value from this composition.
    SCard(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(200.dp)
            .sClickable(onClick = { onClick(course) })
    ) {
        // Image Background with dynamic text
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center // Ensures text is centered over the image
        ) {
            // Only null is replaced by the fixed remote image; an empty string is passed through
            // to the image loader unchanged.
            val image =
                course.media ?: "https://www.searchenginejournal.com/wp-content/uploads/2019/07/the-essential-guide-to-using-images-legally-online.png"

            // As the first child of the Box it draws underneath the overlay and text, and only
            // this image gets the 12dp rounded clip.
            SImageViewAsync(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(12.dp)),
                image = image,
            )

            // A dark overlay background to make text stand out more
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.4f))
            )

            // Dynamic Text Composable on top of the image
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null name or description shows a literal placeholder instead of dropping the
                // line, so every course keeps the same two-line layout.
                STextView(
                    text = course.courseName ?: "Course Name",
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                    textAlign = TextAlign.Center,
                )
                // Keeps the description visually grouped with the title while leaving a 2dp gap.
                Spacer(modifier = Modifier.height(2.dp))
                STextView(
                    text = course.courseDescription ?: "Course Description",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
