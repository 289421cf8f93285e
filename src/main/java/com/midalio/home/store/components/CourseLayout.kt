/*
 * Stateless Compose building blocks for course screens: a shadowed banner card that shows a
 * course's promotional image, a chapter header with an optional thumbnail, a count line, an
 * optional "Paid" marker and a trailing content slot, a tappable banner row, and a detailed
 * purchase card. None of them hold state. Each draws only from its parameters and the current
 * MaterialTheme colors and typography, and reports taps back through the lambdas it is given.
 * Layout depends heavily on modifier order, since padding, shadow, clip, click handling and
 * background apply from the outside in.
 */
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
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.arrow_forward_24px
import astra.composeapp.generated.resources.lock_round_open_solid
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material.icons.rounded.PhoneEnabled
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import astra.composeapp.generated.resources.icon_chapter_test_new
import astra.composeapp.generated.resources.icon_test_hammer
import astra.composeapp.generated.resources.validity_icon
import com.selvario.common.handler.formatting.formatDecimal
import com.selvario.components.modifiers.clickable.sClickable

/**
 * Draws a full-width, rounded, shadowed card holding the course's promotional image at a fixed
 * 150dp height, and calls onClick when it is tapped.
 */
@Composable
fun CourseLayout(
    course: Course,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order sets the geometry. The 32dp padding comes first, so it sits outside the
    // shadow and the click area. The shadow is drawn before the clip, so it falls outside the
    // rounded shape. The clip before sClickable and background keeps both the touch feedback and
    // the fill inside the same 12dp corners.
    Box(
        modifier = modifier
            .padding(32.dp)
            .graphicsLayer {
                // Turns off clipping on this graphics layer so that it does not cut off the 4dp
                // shadow drawn after it.
                clip = false
            }
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp)
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .sClickable(onClick = onClick)
            .background(color = MaterialTheme.colorScheme.surfaceContainerHighest)
        , contentAlignment = Alignment.Center
    ) {
        // A null promotional image is passed on as an empty string, so SImageViewAsync is called
        // in every case instead of the image slot being skipped.
        val courseImgUrl = course.promotionalImage ?: ""
        SImageViewAsync(
            image = courseImgUrl,
            size = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .height(150.dp)
        )

    }
}


/**
 * Header row for a chapter or course entry: an optional square thumbnail, the chapter name over an
 * icon and a count label, and an optional "Paid" marker at the end. Caller-supplied content is
 * placed below the row.
 */
@Composable
fun CourseWithContentCard(
    currentChapter: Int,
    chapterName: String,
    icon: Painter,
    showVerified: Boolean = false,
    totalContentCountContent: String,
    modifier: Modifier = Modifier,
    courseImage: String? = null,
    content: (@Composable () -> Unit)? = null
) {
    // animateContentSize animates any change in this column's size, such as content appearing or
    // disappearing. A damping ratio of 1 gives a settle with no bounce, and a stiffness of 1500
    // makes it quick.
    Column(modifier = modifier.animateContentSize(animationSpec = spring(dampingRatio = 1f, stiffness = 1500f))) {
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The thumbnail slot is added only for a non-null, non-empty URL. It takes 48dp of
            // width: a 40dp image plus an 8dp gap. Without an image, the text column starts at the
            // row's edge.
            if (!courseImage.isNullOrEmpty()) {
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .width(48.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SImageViewAsync(
                        image = courseImage,
                        size = null,
                        modifier = Modifier
                            .height(40.dp)
                            .width(40.dp)
                            .clip(RoundedCornerShape(12.dp)),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }

            }
            // weight(1f) gives this column all width left over after the thumbnail and the "Paid"
            // marker, so the marker is pushed to the far end. The 12dp end padding keeps the text
            // from touching it.
            Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
                STextView(
                    text = chapterName,
                    modifier = Modifier.alpha(0.8f),
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                )
                Row(
                    modifier = Modifier
                        .alpha(0.8f)
                        .padding(top = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SIconView(
                        painter = icon,
                        colorFilter = iconTintOnBackground(),
                        size = 16,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    STextView(
                        text = totalContentCountContent.toString(),
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1
                    )

                }
            }
            // The unlock icon and the fixed "Paid" label appear only when showVerified is true.
            // The default is false, so callers must opt in.
            if (showVerified) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SIconView(
                        painter = painterResource(Res.drawable.lock_round_open_solid),
                        colorFilter = iconTintOnBackground(),
                        size = 18,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    STextView(
                        text = "Paid",
                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1
                    )
                }
            }

        }
        // Optional slot content is drawn under the header row inside the animated column, so
        // showing or hiding it triggers the size animation.
        content?.invoke()
    }
}

/**
 * A full-width tappable row with an optional tinted icon, an uppercased title and a trailing
 * forward arrow.
 */
@Composable
fun AlertBanner(
    modifier: Modifier = Modifier,
    imageVector: Painter? = null,
    title: String,
    onNavigateToChapters: (Int) -> Unit
) {
    // clickable comes before padding, so the 10dp padding is inside the touch area. Every tap
    // calls onNavigateToChapters with the fixed value 3, whatever title or icon is shown.
    Row(
        modifier
            .background(color = MaterialTheme.colorScheme.surfaceContainer)
            .clickable { onNavigateToChapters(3) }
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the icon and its 15dp gap are drawn only for a non-null painter, so a banner
        // without an icon starts the title at the padded edge.
        if (imageVector != null) {
            SIconView(
                painter = imageVector,
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(15.dp))
        }
        // The title is uppercased before display, so "Chapters" is shown as "CHAPTERS".
        STextView(
            text = title.uppercase(),
            modifier = Modifier.alpha(0.8f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold),
        )
        // This weighted spacer takes the remaining width, which pins the arrow to the end of the
        // row however long the title is.
        Spacer(modifier = Modifier.weight(1f))
        SIconView(
            painter = painterResource(Res.drawable.arrow_forward_24px),
            contentDescription = null,
            colorFilter = iconTintOnBackground(),
            modifier = Modifier.size(16.dp)
        )
    }
}


/**
 * A purchase card for a package. It shows an image or a fallback icon, the name, three info rows,
 * the discounted and original prices with a percent-off chip, Explore and Buy Now buttons,
 * optional question and mark counts, and a difficulty row. Tapping the card or Explore calls
 * onClick. Buy Now calls onBuyClick.
 */
@Composable
fun CourseCardNew(
    courseName: String,
    modifier: Modifier = Modifier,
    totalQuestions: String? = null,
    totalMarks: String? = null,
    difficulty: String? = null,
    isPaid: Boolean? = false,
    isPurchased: Boolean? = false,
    noteDescription: String? = null,
    currency: String? = null,
    valid: Int? = null,
    period: String? = null,
    startDate: String? = null,
    endDate: String? = null,
    packageDiscountprice: Double? = null,
    packageprice: Double? = null,
    shouldShowDivider: Boolean = true,
    noteImage: String? = null,
    onBuyClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    val cardTopPadding = 12.dp

    // The outer box owns the card's look and touch handling: 12dp top and side padding, rounded
    // clip, click handling and background. The caller's modifier is not applied here. It goes to
    // the inner column instead.
    Box(
        modifier = Modifier
            .padding(top = cardTopPadding, start = 12.dp, end = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .sClickable(onClick = onClick)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
    ) {

        // The caller's modifier is attached to this inner column, so any padding a caller passes
        // becomes inner spacing of the card content.
        Column(
            modifier = modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center

        ) {

            // The image is shown at full width only for a non-null, non-empty URL. Otherwise a
            // 48dp hammer icon at 80% opacity takes its place, so this slot is never left empty.
            if(!noteImage.isNullOrEmpty()){
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center // Ensures vertical center alignment
                ) {
                    SImageViewAsync(
                        noteImage,
                        Modifier
                            .alpha(1.0f)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp)),
                        null
                    )
                }
            } else {
                // colorFilter is null, so the drawable keeps its own colors and is not themed.
                SIconView(
                    painterResource(Res.drawable.icon_test_hammer),
                    modifier = Modifier.alpha(0.8f),
                    size = 48,
                    contentScale = ContentScale.Fit,
                    colorFilter = null
                )
            }

            // SpaceBetween and the weighted column below make the text block fill the row's width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The course name can wrap to at most three lines.
                    STextView(
                        text = courseName,
                        style = MaterialTheme.typography.titleLarge
                            .copy(fontWeight = FontWeight.Medium),
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 3
                    )


                    // The location line shows fixed text, not a parameter, so every card displays
                    // the same address.
                    Row(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SIconView(
                            Icons.Rounded.LocationOn,
                            size = 16,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.tertiary)
                        )
                        Spacer(modifier = Modifier.width(5.dp)) // Add spacing between the icon and the text
                        STextView(
                            text = "221 Sample Road (Near City Hall)",
                            style = MaterialTheme.typography.labelMedium
                                .copy(fontWeight = FontWeight.SemiBold),
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 2
                        )
                    }


                    Row(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SIconView(
                            painterResource(Res.drawable.validity_icon),
                            size = 16,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.tertiary)
                        )
                        Spacer(modifier = Modifier.width(5.dp)) // Add spacing between the icon and the text
                        // Null parts become empty strings. For example, valid = 6 and period =
                        // "Months" give "Valid For: 6 Months", while both null give "Valid For: "
                        // followed by a single trailing space.
                        STextView(
                            text = "Valid For: "+(valid ?: "")+" "+(period ?: ""),
                            style = MaterialTheme.typography.labelMedium
                                .copy(fontWeight = FontWeight.SemiBold),
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 2
                        )
                    }


                    // Like the location row, the phone line shows fixed text that is the same on
                    // every card.
                    Row(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SIconView(
                            Icons.Rounded.PhoneEnabled,
                            size = 16,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.tertiary)
                        )
                        Spacer(modifier = Modifier.width(5.dp)) // Add spacing between the icon and the text
                        STextView(
                            text = "555-0100, 555-0101",
                            style = MaterialTheme.typography.labelMedium
                                .copy(fontWeight = FontWeight.SemiBold),
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 2
                        )
                    }



                   // Equal 12dp gaps on both sides of the divider separate the info rows from the
                   // price block.
                   Spacer(modifier = Modifier.height(12.dp))

                    Divider()

                    Spacer(modifier = Modifier.height(12.dp))


                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,  // Align content to the top
                            horizontalAlignment = Alignment.Start   // Align text to the start (left)
                        ) {
                            // Only a currency equal to "usd", ignoring case, gets the "$ " prefix.
                            // Any other value, including null, gets "Rs. ". For example, "USD" and
                            // 499.5 give "$ " followed by the two-place result of formatDecimal.
                            val discountPrice = if(currency?.lowercase() == "usd")
                                "$ "+formatDecimal(packageDiscountprice, 2) else
                                "Rs. "+formatDecimal(packageDiscountprice, 2)
                            STextView(
                                text =  discountPrice,
                                style = MaterialTheme.typography.labelSmall
                                    .copy(fontWeight = FontWeight.SemiBold, fontSize = 16.sp),
                                color = MaterialTheme.colorScheme.primary
                            )

                            Spacer(Modifier.height(2.dp))
                            // The original price uses the same currency rule as the discount
                            // price. It is drawn smaller, faded and struck through below it, so
                            // the discounted figure stands out.
                            val price = if(currency?.lowercase() == "usd")
                                "$ "+formatDecimal(packageprice, 2) else
                                "Rs. "+formatDecimal(packageprice, 2)
                            STextView(
                                text =  price,
                                style = MaterialTheme.typography.labelSmall
                                    .copy(fontWeight = FontWeight.Normal, fontSize = 11.sp),
                                color = Color(0xFF202244).copy(alpha = 0.7f),
                                textDecoration = TextDecoration.LineThrough
                            )
                        }

                        // The weighted spacer pushes the percent-off chip to the end of the row,
                        // away from the price column.
                        Spacer(Modifier.weight(1f))
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100.dp))
                                .background(MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f))
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                            ,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            // A missing or zero price shows "0% off", and a missing discount price
                            // counts as 0, as on the description screen. The percentage is the
                            // saving relative to the original price, cut to 0 places. For example,
                            // a price of 1000 and a discount price of 750 give
                            // (1000 - 750) / 1000 * 100 = 25, shown as "25% off".
                            STextView(
                                text =  "${if (packageprice == null || packageprice <= 0.0) "0" else formatDecimal((packageprice - (packageDiscountprice ?: 0.0)) / packageprice * 100, 0)}% off",
                                style = MaterialTheme.typography.labelMedium
                                    .copy(fontWeight = FontWeight.SemiBold),
                                color = MaterialTheme.colorScheme.onSurface,
                                maxLines = 2
                            )
                        }

                    }

                    Spacer(Modifier.height(12.dp))

                    // Two buttons of equal width, each with weight 1, sit 16dp apart. Explore
                    // calls the same onClick as the card itself, so both paths lead to the same
                    // place. Buy Now is the only control that calls onBuyClick.
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // First Button - Outlined Version
                        Box(
                            modifier = Modifier
                                .weight(1f) // Ensure equal width
                                .sClickable { onClick() }
                                .clip(RoundedCornerShape(6.dp))
                                .border(
                                    width = 2.dp,
                                    color = MaterialTheme.colorScheme.primary,
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .padding(horizontal = 6.dp, vertical = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            STextView(
                                text = "Explore",
                                style = MaterialTheme.typography.labelMedium
                                    .copy(fontSize = 16.sp),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }

                        // Second Button - Filled Version
                        Box(
                            modifier = Modifier
                                .weight(1f) // Ensure equal width
                                .sClickable { onBuyClick() }
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colorScheme.primary)
                                .padding(horizontal = 6.dp, vertical = 12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            STextView(
                                text = "Buy Now",
                                style = MaterialTheme.typography.labelMedium
                                    .copy(fontSize = 16.sp),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                        }
                    }

                    // The counts row is always present but is empty when both totalQuestions and
                    // totalMarks are null. Only its 6dp top padding remains.
                    Row(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(top = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // When totalQuestions is non-null, this draws the test icon, the text
                        // "<value> Questions" (for example, "40" gives "40 Questions") and a 1dp
                        // by 8dp separator. The separator is drawn whether or not totalMarks
                        // follows.
                        totalQuestions?.let {
                            SIconView(
                                painterResource(Res.drawable.icon_chapter_test_new),
                                size = 16,
                                colorFilter = iconTintOnBackground()
                            )

                            Spacer(modifier = Modifier.width(5.dp)) // Add spacing between the icon and the text

                            STextView(
                                text = "$totalQuestions Questions",
                                style = MaterialTheme.typography.labelMedium
                                    .copy(fontWeight = FontWeight.SemiBold),
                                color = MaterialTheme.colorScheme.onSurface,
                                maxLines = 1
                            )

                            // Thin vertical separator
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 6.dp)
                                    .height(8.dp)
                                    .width(1.dp)
                                    .background(MaterialTheme.colorScheme.onBackground)
                                    .alpha(0.7f)
                            )
                        }

                        // When totalMarks is non-null, this adds a 5dp gap and "<value> Marks", so
                        // "100" becomes "100 Marks".
                        totalMarks?.let {
                            Spacer(modifier = Modifier.width(5.dp))

                            STextView(
                                text = "$totalMarks Marks",
                                style = MaterialTheme.typography.labelMedium
                                    .copy(fontWeight = FontWeight.SemiBold),
                                color = MaterialTheme.colorScheme.onSurface,
                                maxLines = 1
                            )
                        }
                    }

                    // All three levels are shown; the matching one is highlighted as a chip
                    Row(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(top = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null difficulty draws nothing in this row. A value that matches none
                        // of the three levels, such as "expert", shows all three labels dimmed
                        // with no chip.
                        difficulty?.let {
                            // The comparison lowercases the value first, so "Easy", "EASY" and
                            // "easy" all select the first chip. A match draws a 21dp-high rounded
                            // box with a fixed background color. Otherwise the plain label is
                            // drawn at 60% opacity.
                            if (it.lowercase() == "easy") {
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(Color(0xFF09AD22))
                                        .padding(horizontal = 6.dp)
                                        .height(21.dp),

                                    contentAlignment = Alignment.Center
                                ) {
                                    STextView(
                                        text = "Easy",
                                        style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp),
                                        color = MaterialTheme.colorScheme.surfaceContainerHighest
                                    )
                                }
                            } else {
                                STextView(
                                    text = "Easy",
                                    modifier = Modifier.alpha(0.6f),
                                    style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp)
                                )
                            }

                            Spacer(modifier = Modifier.width(6.dp))

                            // Same matching rule for the middle level: only a value that
                            // lowercases to "medium" gets the filled chip with its own fixed
                            // color.
                            if (it.lowercase() == "medium") {
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(Color(0xFFC05E09))
                                        .padding(horizontal = 6.dp)
                                        .height(21.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    STextView(
                                        text = "Medium",
                                        style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp),
                                        color = MaterialTheme.colorScheme.surfaceContainerHighest
                                    )
                                }
                            } else {
                                STextView(
                                    text = "Medium",
                                    modifier = Modifier.alpha(0.6f),
                                    style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp)
                                )
                            }

                            Spacer(modifier = Modifier.width(6.dp))

                            // Same matching rule for the last level: only a value that lowercases
                            // to "hard" gets the filled chip. The three checks are independent,
                            // but one string can match at most one of them.
                            if (it.lowercase() == "hard") {
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(Color(0xFFC00909))
                                        .padding(horizontal = 6.dp)
                                        .height(21.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    STextView(
                                        text = "Hard",
                                        style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp),
                                        color = MaterialTheme.colorScheme.surfaceContainerHighest
                                    )

                                }
                            } else {
                                STextView(
                                    text = "Hard",
                                    modifier = Modifier.alpha(0.6f),
                                    style = MaterialTheme.typography.labelMedium.copy(fontSize = 12.sp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
