/*
 * Two stateless Compose cards that lay out a thumbnail beside text: one for a course that can be
 * bought, with its name, package title, discounted and struck-through prices and validity, and one
 * for a study entry, with its package name and content type. Each reads only the model passed in
 * and reports taps through its callback, so the caller owns navigation and any state. Most
 * nullable text fields fall back to an empty string. Prices go through formatDecimal with two
 * decimal places.
 */
package com.selvario.components.card

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.common.handler.formatting.formatDecimal
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.Course
import com.selvario.models.home.StudyListResponse

/**
 * Renders a course offer as a horizontal card; a tap anywhere on the card calls onBuyClick, and
 * the card keeps no state of its own.
 */
@Composable
fun PurchaseCardHorizontal(
    course: Course,
    modifier: Modifier = Modifier,
    onBuyClick: () -> Unit
) {
    // The caller's modifier is applied first and the click handler is added on top of it, so the
    // whole card surface is the tap target.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .sClickable { onBuyClick() },
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceContainerHighest)
    ) {
        // The row fills the card, and its children are centred vertically, so the thumbnail and
        // the text column line up on their midlines.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Course thumbnail
            SImageViewAsync(
                image = course.bannerImage ?: "",
                modifier = Modifier
                    .width(150.dp)
                    .height(118.dp)
                    .padding(start = 12.dp, top = 12.dp, bottom =  12.dp)
                    .clip(RoundedCornerShape(16.dp))
                ,
                contentScale = ContentScale.Crop
            )

            // weight(1f) gives this column all the width left after the 150dp thumbnail, and that
            // is the width the one-line and two-line text limits wrap against.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp, vertical = 12.dp)
            ) {
                // Course name
                STextView(
                    text = course.courseId?.courseName ?: "",
                    style = MaterialTheme.typography.labelSmall,
                    color = Color(0xFFFF6B00),
                    maxLines = 1
                )

                // Course Title
                STextView(
                    text = course.packageName ?: "",
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    maxLines = 2
                )

                // Price
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The discounted price comes first in the primary colour at 16sp, so it reads
                    // as the price the buyer pays.
                    STextView(
                        text = "Rs. ${formatDecimal(course.packageDiscountprice, 2)}",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = MaterialTheme.colorScheme.primary
                    )
                    // The spacer keeps an 8dp gap so the two prices do not run together.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The list price is drawn smaller, faded to 60% alpha and struck through, so
                    // it reads as the old price next to the discount. With packagePrice 1500 and
                    // packageDiscountprice 999, the row shows the 999 figure prominently, followed
                    // by the struck-out 1500 figure.
                    STextView(
                        text = "Rs. ${formatDecimal(course.packagePrice, 2)}",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        color = Color(0xFF202244).copy(alpha = 0.6f),
                        textDecoration = TextDecoration.LineThrough
                    )
                }

                // Validity
                STextView(
                    text = "Valid for: ${course.validity?.valid ?: ""} ${course.validity?.period ?: ""}",
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f)
                )
            }
        }
    }
}

/**
 * Renders a study entry as a horizontal card; tapping it calls onSubjectClicked.
 */
@Composable
fun StudyCardHorizontal(
    study: StudyListResponse,
    modifier: Modifier = Modifier,
    onSubjectClicked: () -> Unit
) {
    // Unlike the purchase card, the click handler is not on the Card itself. The inner column
    // carries it instead.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceContainerHighest)
    ) {
        // Size changes of this column animate over 100ms with FastOutSlowInEasing. The click
        // modifier comes before animateContentSize in the chain, so the tap area is the column
        // itself.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .sClickable {
                    // Only forwards the tap. Deciding what opens is left to the caller.
                    onSubjectClicked()
                }
                .animateContentSize(
                    animationSpec = tween(
                        durationMillis = 100,
                        easing = FastOutSlowInEasing
                    )
                )

        ) {
            // Image + title
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Thumbnail
                SImageViewAsync(
                    image = study.packageId?.bannerImage ?: "",
                    modifier = Modifier
                        .size(width = 110.dp, height = 100.dp)
                        .clip(RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp)),
                )

                // Title + content type
                Column(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .weight(1f),
                ) {
                    // The package name may wrap to two lines before it is cut off, and it is empty
                    // when packageId or its name is null.
                    STextView(
                        text = study.packageId?.packageName ?: "",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        maxLines = 2
                    )

                    // This template applies no fallback. Under Kotlin string templates, a null
                    // packageId or contentType prints as the word "null". The 0.7 alpha dims this
                    // line beneath the title.
                    STextView(
                        text = "Content Type: ${study.packageId?.contentType}",
                        modifier = Modifier.alpha(0.7f),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

        }
    }
}
