/*
 * Renders one collapsible question-and-answer card whose answer appears only after a tap. A
 * remembered boolean holds the expanded state. Tapping anywhere in the card's column flips it,
 * which swaps the chevron icon and adds or removes the answer text, while animateContentSize
 * smooths the resulting height change. The state lives only in this composition, so each item
 * toggles on its own and starts collapsed again if it leaves the composition.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.chevron_down
import astra.composeapp.generated.resources.chevron_up

import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView

import org.jetbrains.compose.resources.painterResource

@Composable
fun FaqItem(
    question: String?,
    answer: String?
) {
    // Starts collapsed; remember keeps the value across recompositions but not across
    // configuration changes, since it is not rememberSaveable.
    var expanded by remember { mutableStateOf(false) }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFAF9FF)),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp),
    ) {
        // The click handler is attached before padding, so in Compose's outer-to-inner modifier
        // order it wraps the padded area, and animateContentSize sits innermost to animate the
        // content over 100 ms.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .sClickable(
                    onClick = { expanded = !expanded }
                )
                .padding(16.dp)
                .animateContentSize(
                    animationSpec = tween(
                        durationMillis = 100,
                        easing = FastOutSlowInEasing
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the question all width left after the chevron, so a long
                // question wraps instead of pushing the icon out; a null question shows as an
                // empty string.
                STextView(
                    text = question ?: "",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    color = Color.Black,
                    modifier = Modifier.weight(1f)
                )

                // Up chevron while expanded, down while collapsed, matching the direction the next
                // tap will move the card.
                val chevronIcon = if (expanded) {
                    painterResource(Res.drawable.chevron_up)
                } else {
                    painterResource(Res.drawable.chevron_down)
                }

                SIconView(
                    painter = chevronIcon,
                    contentDescription = "Expand/Collapse"
                )
            }

            // The spacer and answer are composed only when expanded; adding or removing them
            // changes the column height, which animateContentSize animates.
            if (expanded) {
                Spacer(modifier = Modifier.height(8.dp))
                // An empty answer becomes the placeholder text, but a null answer yields an empty
                // string: "" gives "Answer coming soon...", while null gives "".
                STextView(
                    text = answer?.ifEmpty { "Answer coming soon..." } ?: "",
                    color = Color.Gray,
                )
            }
        }
    }
}
