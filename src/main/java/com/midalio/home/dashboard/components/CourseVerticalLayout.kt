/*
 * Draws a clickable course card 100dp tall, with a 120dp-wide thumbnail on the left and the
 * sub-course name on the right. If image is null or empty, a tinted box showing up to two
 * uppercase initials from the name takes the place of the thumbnail. Otherwise the image string is
 * passed to SImageViewAsync. The caller supplies the click action and can add to the card's
 * modifier.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView

@Composable
fun CourseVerticalLayout(
    subCourseName: String,
    image: String? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Remembered state holding the initials. It starts empty and is set during composition only in
    // the no-image case, so it stays empty when an image is present.
    var textToShow by remember { mutableStateOf("") }
    // Without an image, show the initials of the first and last word instead
    if (image.isNullOrEmpty()) {
        // substring(0, 1) throws on an empty word. For example, a blank name trims to "", split
        // gives [""], and the exception sends the code to the fallback.
        try {
            val sequence: CharSequence = subCourseName.trim()
            val arr = sequence.split(" ")
            // For "Advanced data science", arr is ["Advanced", "data", "science"], so the result
            // is "A" + "s" = "As", shown as "AS". Extra inner spaces add empty middle entries but
            // do not change the first or last word.
            if (arr.size > 1) {
                textToShow =
                    arr[0].trim().substring(0, 1) + arr[arr.size - 1].trim().substring(0, 1)
            } else {
                // A single word such as "Math" yields "M".
                textToShow = arr[0].trim().substring(0, 1)
            }
        } catch (e: Exception) {
            // Fallback initial used whenever building the initials throws.
            textToShow = "C"
        }
    }
    val shape = RoundedCornerShape(8.dp)
    // The Card's own elevation is zero, so the visible shadow comes only from the shadow modifier.
    // That shadow reuses the same 8dp shape so it follows the rounded corners.
    Card(
        onClick = onClick,
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(0.dp),
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .shadow(
                elevation = 4.dp, shape = shape,
                ambientColor = Color.Black.copy(alpha = .4f), spotColor = Color.Black.copy(alpha = .4f)
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Inverse of the isNullOrEmpty check above, so the image branch and the initials
            // branch always agree on the same input.
            if (image != null && image.isNotEmpty()) {
                SImageViewAsync(
                    image,
                    modifier = Modifier
                        .height(140.dp)
                        .width(120.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
            } else {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainer)
                        .width(120.dp)
                        .height(140.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Initials are uppercased only here for display, so "As" from the state is
                    // shown as "AS".
                    STextView(
                        textToShow.uppercase(),
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 0.sp
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }

            // weight(1f) gives the name column all the row width left after the 120dp thumbnail
            // and the padding.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Long names are cut to two lines with an ellipsis rather than growing the
                // fixed-height card.
                Text(
                    text = subCourseName,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // With centered arrangement, the text and this 8dp spacer are centered as one
                // group, so the name sits 4dp above the vertical middle.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
