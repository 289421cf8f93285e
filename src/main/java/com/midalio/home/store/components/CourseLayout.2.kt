package com.midalio.home.store.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.arrow_forward_24px
import astra.composeapp.generated.resources.lock_round_open_solid
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground
import org.jetbrains.compose.resources.painterResource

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
    // The spring is critically damped (ratio 1f), so height changes when content appears or
    // disappears settle without overshoot; the high stiffness keeps the resize short.
    Column(modifier = modifier.animateContentSize(animationSpec = spring(dampingRatio = 1f, stiffness = 1500f))) {
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty URL is treated like null, so the title starts at the left edge instead of
            // leaving a blank slot.
            if (!courseImage.isNullOrEmpty()) {
                // The 48dp width is the 40dp image plus the 8dp spacer, so the title column starts
                // at the same offset on every card that has an image.
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .width(48.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SImageViewAsync(
                        imageUrl = courseImage,
                        modifier = Modifier
                            .height(40.dp)
                            .width(40.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }

            }
            // Weight makes this column take the remaining width, which keeps the optional "Paid"
            // column pinned to the right end.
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
                        imageVector = icon,
                        tint = iconTintOnBackground(),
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
            if (showVerified) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SIconView(
                        imageVector = painterResource(Res.drawable.lock_round_open_solid),
                        tint = iconTintOnBackground(),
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
        // The content is drawn below the header inside the animated column, so its showing or
        // hiding animates the card's height.
        content?.invoke()
    }
}

@Composable
fun AlertBanner(
    modifier: Modifier = Modifier,
    imageVector: Painter? = null,
    title: String,
    onNavigateToChapters: (Int) -> Unit
) {
    // Background and clickable come before padding, so the click area and ripple cover the whole
    // banner, including its 10dp inset.
    Row(
        modifier
            .background(color = MaterialTheme.colorScheme.surfaceContainer)
            .clickable { onNavigateToChapters(3) }
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (imageVector != null) {
            SIconView(
                imageVector = imageVector,
                contentDesc = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(20.dp)
            )
            // The gap is added only with the icon, so the title has no leading space without one.
            Spacer(modifier = Modifier.width(15.dp))
        }
        STextView(
            text = title.uppercase(),
            modifier = Modifier.alpha(0.8f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold),
        )
        // This spacer pushes the arrow to the far right.
        Spacer(modifier = Modifier.weight(1f))
        SIconView(
            imageVector = painterResource(Res.drawable.arrow_forward_24px),
            contentDesc = null,
            tint = iconTintOnBackground(),
            modifier = Modifier.size(16.dp)
        )
    }
}
