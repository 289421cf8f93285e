/*
 * Shows a text capped at three lines, with a primary-coloured toggle below it that lifts the cap.
 * Two saved flags drive it: expanded picks the line limit and the label, and overflows is learned
 * from the collapsed layout and decides whether the toggle appears. rememberSaveable keeps both
 * through recomposition and saved-state restore.
 */
package com.selvario.components.text

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.selvario.components.modifiers.clickable.sClickable

/**
 * The line limit while collapsed; Text ends the third line with an ellipsis.
 */
private const val COLLAPSED_LINES = 3

/** Text cut to a few lines with a "Show more" / "Show less" toggle when it runs longer. */
@Composable
fun ExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    textColor: Color = Color.Unspecified,
) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    var overflows by rememberSaveable { mutableStateOf(false) }
    Column(modifier = modifier) {
        // overflows is updated only while collapsed. Without that guard, the unlimited expanded
        // layout would reset it to false, and after collapsing the toggle would depend on a fresh
        // layout to come back.
        Text(
            text = text,
            style = textStyle,
            color = textColor,
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { if (!expanded) overflows = it.hasVisualOverflow },
        )
        // Checking expanded as well keeps "Show less" reachable whatever overflows holds.
        if (overflows || expanded) {
            // sClickable flips expanded, and the Text then lays out again with the new line limit.
            STextView(
                text = if (expanded) "Show less" else "Show more",
                style = textStyle,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.sClickable { expanded = !expanded },
            )
        }
    }
}
