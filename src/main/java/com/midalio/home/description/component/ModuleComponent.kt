/*
 * Renders one collapsible entry of a numbered module list: a "MODULE n" label, the title and, once
 * tapped, the description under the title. A local expanded flag is the only state. A tap anywhere
 * in the column flips it, and animateContentSize eases the height change over 100 ms.
 */
package com.midalio.home.description.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.right_arrow
import com.midalio.theme.fadedBlue
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

/**
 * index is zero-based, so index 0 is shown as MODULE 1. With a null or empty description the entry
 * has no arrow and nothing to reveal, though taps still flip the flag.
 */
@Composable
fun ModuleComponent(
    index: Int,
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier,
) {
    // Held only by remember, so the open state belongs to this composition instance and starts
    // collapsed again when the entry leaves composition.
    var expanded by remember { mutableStateOf(false) }

    // The click modifier sits on the outer column, so the whole entry, divider included, is the
    // tap target.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .sClickable(
                onClick = { expanded = !expanded },
            )
            .animateContentSize(
                animationSpec = tween(100, easing = FastOutSlowInEasing)
            ),
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp),
        ) {
            STextView(
                text = "MODULE ${index + 1}",
                modifier = Modifier.alpha(0.7f),
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives this column the width left after the label, spacers and arrow, so
            // long titles wrap instead of pushing the arrow out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                STextView(
                    text = title,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                if (expanded) {
                    // An empty string counts as absent, so expanding emits nothing and spacedBy
                    // adds no 8 dp gap below the title.
                    description?.takeIf { it.isNotEmpty() }?.also { description ->
                        STextView(
                            text = description,
                            modifier = Modifier.fillMaxWidth(),
                            color = fadedBlue,
                        )
                    }
                }
            }
            // This 12 dp gap stays even when no arrow follows.
            Spacer(Modifier.width(12.dp))
            // Uses the same null-or-empty test as the expanded text, so the arrow shows only when
            // a tap would reveal something.
            description?.takeIf { it.isNotEmpty() }?.also {
                SIconView(
                    painter = painterResource(Res.drawable.right_arrow),
                    colorFilter = ColorFilter.tint(fadedBlue)
                )
            }
        }
        // The divider is inside the animated column, so it slides down as the description opens.
        HorizontalDivider()
    }
}
