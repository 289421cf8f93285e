/*
 * Renders a tappable list row: an optional leading icon, then either a title with an optional
 * caption and a trailing arrow, or a progress spinner while loading. A Box stacks the content
 * column and a bottom divider. The caller's onClick is wrapped so that it does nothing while
 * isLoading is true. The divider's start inset is tied to the icon's size plus its spacer, so the
 * line lines up with the text column.
 */
package com.selvario.components.item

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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

@Composable
fun SItem(
    titleText: String,
    caption: String? = null,
    icon: Painter? = null,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Clicks are ignored while loading
    val wrappedOnClick = remember(isLoading, onClick) {
        {
            // remember is keyed on isLoading and onClick, so the lambda is rebuilt whenever either
            // one changes. Without those keys it would keep an old isLoading value and could block
            // or allow clicks wrongly.
            if (!isLoading) onClick()
        }
    }
    // The click handler is added to the caller's modifier before the height and width rules. The
    // whole row, at least 60dp tall, is therefore the touch target.
    val clickableModifier = modifier.sClickable(onClick = wrappedOnClick)

    // A Box lets the divider sit on the bottom edge on its own alignment, apart from the centred
    // content column.
    Box(
        modifier = clickableModifier
            .heightIn(min = 60.dp)
            .fillMaxWidth(),
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.align(Alignment.Center)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The icon is 16 wide and the spacer 24, so the text starts 40dp in. The divider
                // inset below uses that same 40dp.
                if (icon != null) {
                    SIconView(
                        painter = icon,
                        size = 16,
                    )
                    Spacer(modifier = Modifier.width(24.dp))
                }

                // While loading, the spinner takes the place of the title, caption and arrow. Its
                // column keeps weight(1f), so it fills the same slot as the text.
                if (isLoading) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MaterialTheme.colorScheme.onBackground,
                            trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f),
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        STextView(
                            text = titleText,
                            style = MaterialTheme.typography.labelMedium
                        )
                        // The caption is drawn only when it is non-null. An empty string still
                        // adds a text view.
                        caption?.let { text ->
                            STextView(
                                text = text,
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f)
                            )
                        }
                    }
                    // The arrow appears only when not loading. It sits at the right edge because
                    // the weighted column before it takes all the leftover width.
                    SIconView(painter = painterResource(Res.drawable.right_arrow))
                }
            }
        }

        val dividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        // Divider starts after the icon area when an icon is shown
        val paddingStart = if (icon == null) 0.dp else 40.dp
        // The divider is aligned to BottomCenter inside the Box, so it is drawn over the bottom of
        // the content area rather than added below it.
        HorizontalDivider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = paddingStart)
                .fillMaxWidth(),
            color = dividerColor
        )
    }
}
