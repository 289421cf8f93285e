/*
 * Draws one tappable payment row. The row is a box with a minimum height. Inside it, a spinner
 * shows while loading. Otherwise it shows a horizontal row: an optional leading icon or remote
 * image, the title, an optional count and a trailing arrow. An optional divider is drawn over the
 * bottom edge of the box. Everything shown comes from the parameters, and taps are passed to
 * onClick.
 */
package com.midalio.home.payment.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.right_arrow
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

@Composable
fun PaymentItem(
    titleText: String,
    count: Int? = null,
    icon: Painter? = null,
    image: String? = null,
    isLoading: Boolean = false,
    shouldShowDivider: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The click modifier comes before the size modifiers, so the whole row area responds to taps.
    // heightIn with one argument sets only a minimum of 80dp, so a taller title makes the row
    // grow.
    Box(
        modifier = modifier
            .sClickable(onClick = onClick)
            .wrapContentHeight()
            .heightIn(80.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The column is centred inside the box, so the spinner or the row sits vertically centred
        // within the minimum height.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 12.dp, vertical = 16.dp)
        ) {
            // While loading, the title, count and arrow are not drawn at all. Only the spinner
            // shows, at the start edge of the row.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color(0xFF1B243B),
                    trackColor = Color(0xFF1B243B).copy(alpha = 0.2f)
                )
            }else{

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // If both icon and image are given, both are drawn side by side. Each one is
                    // followed by its own 12dp gap.
                    icon?.let {
                        SIconView(painter = it, modifier = Modifier.alpha(0.8f), size = 48, colorFilter = null)
                        Spacer(Modifier.width(12.dp))
                    }

                    image?.let {
                        SImageViewAsync(
                            image = image,
                            size = 48,
                        )
                        Spacer(Modifier.width(12.dp))
                    }

                    // weight(1f) gives the title all the width that is left over. This pushes the
                    // count and the arrow to the end edge, so SpaceBetween has no spare space to
                    // spread out.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.Top
                    ) {
                        STextView(
                            text = titleText,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            ),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }

                    // Only a null count hides this text, so a count of 0 is still shown as "0".
                    count?.let {
                        STextView(
                            text = it.toString(),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    // Trailing Icon
                    SIconView(painter = painterResource(Res.drawable.right_arrow), size = 16)

                }
            }
        }

        if (shouldShowDivider) {
            // The 72dp indent is 12dp of horizontal padding plus the 48dp icon plus the 12dp
            // spacer, so the divider starts under the title. Only an icon triggers the indent, so
            // with just an image the divider spans the full width.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = if (icon != null) 72.dp else 0.dp)
                    .fillMaxWidth()
            )
        }
    }

}
