/*
 * Renders a clickable video card: a banner image on top, then a row with the instructor's avatar
 * beside a title and description, closed by a faint divider. Every text and image parameter is
 * nullable, and each null becomes an empty string before it reaches SImageViewAsync or STextView,
 * so the card still lays out when nothing is passed. The whole column gets the single onClick
 * through sClickable, so a tap anywhere on the card goes to one handler.
 */
package com.selvario.components.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView

@Composable
fun SVideoCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    banner: String? = null,
    instructorImage: String? = null,
    uploadedTime: String? = null,
    duration: String? = null,
    onClick: () -> Unit = {}
) {
    // The caller's modifier is extended rather than replaced, so any size or padding passed in
    // applies alongside the click handling.
    Column(modifier = modifier.sClickable(onClick = onClick)) {
        // The banner is fixed at 200dp tall whatever the image's shape, and the clip rounds its
        // corners at 18dp.
        SImageViewAsync(
            image = banner ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(18.dp)),
        )
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fall back to the themed placeholder when there is no instructor image
                if (instructorImage.isNullOrEmpty().not()) {
                    // The ?: "" only satisfies the non-null parameter type, since this branch is
                    // reached only when the value is neither null nor empty.
                    SImageViewAsync(
                        image = instructorImage ?: "",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                    )
                } else {
                    // This uses the same 48dp size as the image branch, so the text column starts
                    // at the same offset either way.
                    ThemedProfilePicture(modifier = Modifier.size(48.dp))
                }
                // The title may wrap to two lines, while the description is cut to one line and
                // drawn at 60% opacity.
                Column(modifier = Modifier.padding(12.dp)) {
                    STextView(
                        text = title ?: "",
                        style = MaterialTheme.typography.labelLarge,
                        maxLines = 2
                    )
                    STextView(
                        text = description ?: "",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                        maxLines = 1
                    )
                }
            }
        }
        // The divider uses outlineVariant at 20% alpha.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f)
        )
    }
}
