/*
 * Draws a full-width rounded card holding an optional leading icon, a title with an optional
 * caption, and a trailing arrow, and reports taps by passing the title to onClick. The outer
 * Column adds only horizontal padding, so the card's height comes from the icon's 24dp vertical
 * padding when there is an icon, and from the text alone when there is none.
 */
package com.midalio.home.testlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.right_arrow
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

/**
 * onClick receives only the title string, so two cards with the same title report the same value
 * to the caller.
 */
@Composable
fun CardHorizontal(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    title: String = "",
    caption: String? = "",
    onClick: (String) -> Unit = {},
    isUnlocked: Boolean = false,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .sClickable {
                onClick(title)
            },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no icon, the spacer is skipped too, so the text starts right at the card's
                // 16dp left padding.
                if (icon != null) {
                    SIconView(
                        painter = icon,
                        modifier = Modifier.padding(vertical = 24.dp),
                        size = 60
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // Weight 1f gives this column all the width left after the icon and the arrow, so
                // the arrow stays at the right edge even when the title is short.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    STextView(
                        text = title,
                        style = MaterialTheme.typography.labelMedium,
                    )

                    // Only null hides the caption; the default empty string still calls STextView,
                    // with empty text.
                    caption?.let {
                        // The caption is capped at three lines and drawn in onBackground at 70%
                        // alpha.
                        STextView(
                            text = caption,
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 3
                        )
                    }
                }
                // The arrow is always shown, whatever icon or caption is passed.
                SIconView(
                    painter = painterResource(Res.drawable.right_arrow)
                )
            }
        }
    }
}
