/*
 * Compose list items that show a topic as a tappable row. STopicCard draws a bordered row with an
 * optional left-hand photo, a title, an optional "New" badge and a trailing arrow, plus an
 * optional divider along its top edge. SSimpleTopicCard draws a 50dp circle followed by the topic
 * name. The circle holds the topic image when one is given; otherwise it holds initials taken from
 * the name. Both functions keep no state between calls except the remembered initials string,
 * which is recomputed on each composition.
 */
package com.selvario.components.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.right_arrow
import org.jetbrains.compose.resources.painterResource

/**
 * Only title, image, shouldShowNew, shouldShowDivider, isSmallPhoto, modifier and onClick affect
 * what is drawn. The badge appears only when shouldShowNew is exactly true, so both null and false
 * hide it.
 */
@Composable
fun STopicCard(
    title: String? = null,
    image: String? = null,
    subjectsCount: String? = null,
    notesCount: String? = null,
    videoCount: String? = null,
    testCount: String? = null,
    shouldShowNew: Boolean? = null,
    shouldShowDivider: Boolean = true,
    isSmallPhoto: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier and click handler sit on this outer Box, so the whole full-width area
    // is tappable. The optional divider is also a child here, which lets it overlay the bordered
    // row.
    Box(
        modifier = modifier
            .sClickable(onClick = onClick)
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center
        ) {

            // The middle column takes weight 1f and absorbs all spare width. This keeps the arrow
            // pinned to the end and the photo to the start, whatever the title length.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(8.dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Photo
                if (image != null) {
                    // The photo is 80x60dp when isSmallPhoto is set and 120x100dp otherwise. Only
                    // the start corners are rounded, with the same 8dp radius as the row border,
                    // so the image follows the border's left curve.
                    SImageViewAsync(
                        image = image,
                        modifier = Modifier
                            .height(if (isSmallPhoto) 60.dp else 100.dp)
                            .width(if (isSmallPhoto) 80.dp else 120.dp)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 8.dp
                                )
                            )
                            .padding(6.dp),
                    )

                    Spacer(Modifier.width(6.dp))
                }

                // Main content
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Title
                    STextView(
                        text = title ?: "",
                        style = MaterialTheme.typography.titleSmall
                    )

                    // "New" label
                    if (shouldShowNew == true) {
                        // The 4dp gap separates the badge from the title only when the badge is
                        // drawn; without the badge the title has no trailing space.
                        Spacer(Modifier.height(4.dp))
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.Center
                        ) {
                            // The badge has a fixed 26dp height, a fixed background color and 6dp
                            // horizontal padding. Its white single-line label cannot wrap and grow
                            // the badge.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(Color(0xFFC00909))
                                    .padding(horizontal = 6.dp)
                                    .height(26.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Row(
                                    modifier = Modifier.padding(top = 5.dp, bottom = 6.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    STextView(
                                        "New",
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontWeight = FontWeight.SemiBold
                                        ),
                                        color = Color.White,
                                        maxLines = 1
                                    )
                                }
                            }
                        }

                        Spacer(Modifier.width(6.dp))
                    }
                }

                // Arrow Icon
                SIconView(
                    painterResource(Res.drawable.right_arrow),
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
        }

        // Divider
        if (shouldShowDivider) {
            // The divider aligns to TopCenter of the outer Box, so it separates this card from the
            // item above rather than the one below.
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f)
            )
        }
    }
}

/**
 * The caller's modifier and onClick go on the inner Row, not the outer Box. The tappable area
 * therefore covers the avatar and name, while the divider sits outside it.
 */
@Composable
fun SSimpleTopicCard(
    topicName: String,
    modifier: Modifier = Modifier,
    shouldShowDivider: Boolean = true,
    topicImage:String? = null,
    onClick: () -> Unit = {}
) {
    // The value is remembered across recompositions, but the else branch reassigns it on every
    // composition that has no image.
    var textToShow by remember { mutableStateOf("") }
    Box {
        if (shouldShowDivider) {
            // The divider starts 73dp in, which places it to the right of the 50dp circle and the
            // 12dp gap after it.
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 73.dp)
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
            )
        }
        // Both a null and an empty image string fall through to the initials branch.
        if (!topicImage.isNullOrEmpty()) {
            Row(
                modifier = modifier.sClickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image is sized to 60dp inside a 50dp circle clipped container. The
                // primary-colored circle therefore acts as the visible frame.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                        .size(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    SImageViewAsync(
                        image = topicImage,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(60.dp),
                    )
                }
                Spacer(Modifier.width(12.dp))
                STextView(
                    text = topicName,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.sp
                    ),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        } else {
            // Initials of the first and last word, or "C" when they cannot be taken
            try {
                // Splitting is on single spaces after the outer whitespace is trimmed. For "Cell
                // Biology" this gives ["Cell", "", "Biology"], and only the first and last entries
                // are read, so the empty middle entry does no harm.
                val splited = topicName.trim().split(" ")
                // With more than one word, the first letters of the first and last words are used:
                // "Organic Chemistry Basics" gives "O" + "B" = "OB". A single word gives its first
                // letter only.
                textToShow = if (splited.size > 1)
                    splited[0].trim().substring(0, 1) + splited[splited.size - 1].trim().substring(0, 1)
                else
                    splited[0].trim().substring(0, 1)
            } catch (e: Exception) {
                // An empty or blank name trims to "", which splits to [""]. Then substring(0, 1)
                // throws, and the fallback letter is shown instead.
                textToShow = "C"
            }
            Row(
                modifier = modifier.sClickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                        .size(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Uppercasing happens at display time, so "cell biology" shows as "CB" while
                    // textToShow keeps "cb".
                    STextView(
                        text = textToShow.uppercase(),
                        style = MaterialTheme.typography.headlineSmall.copy(fontSize = 22.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
                Spacer(Modifier.width(12.dp))
                // The full topicName is shown untrimmed, even though the initials are taken from
                // the trimmed text.
                STextView(
                    text = topicName,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.sp
                    ),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}
