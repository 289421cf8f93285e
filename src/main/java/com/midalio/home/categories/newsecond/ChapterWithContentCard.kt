/*
 * Draws a chapter header and, beneath it, whatever composable the caller passes as content. The
 * header row holds the index in a filled circle, then a column with the title over a small line of
 * icon and subtitle. The outer Column animates its size, so a caller that changes the content, for
 * example when expanding or collapsing a list, gets a gradual height change instead of a jump.
 * Nothing is remembered here; every value comes in as a parameter on each composition.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView

/**
 * A numbered chapter header (number, name, type icon and count) with the chapter's items below.
 */
@Composable
fun ChapterWithContentCard(
    index: Int,
    title: String,
    icon: Painter,
    subtitle: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Column(modifier = modifier.animateContentSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The index is printed exactly as passed, so callers decide whether it starts at 0 or
            // 1. clip comes before background so the fill is cut to the circle, and the inner
            // padding turns it into a pill around the digits.
            STextView(
                text = index.toString(),
                modifier = Modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )
            Spacer(Modifier.width(12.dp))
            Column {
                STextView(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                    color = MaterialTheme.colorScheme.onSurface
                )
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 4.dp)) {
                    // The icon is held at 16 dp both by its modifier and by its size argument,
                    // matching the small subtitle text beside it.
                    SIconView(painter = icon, modifier = Modifier.size(16.dp), size = 16, colorFilter = null)
                    Spacer(Modifier.width(5.dp))
                    STextView(
                        text = subtitle,
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
        // Content is placed after the header row but inside the animated Column, so any change to
        // it resizes the whole card rather than only the lower part.
        content()
    }
}
