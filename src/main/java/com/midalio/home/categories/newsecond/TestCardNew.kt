/*
 * Draws one test as a card from already formatted strings and nullable flags. Tapping the card and
 * pressing Start both call onStartClick, so there is a single entry point for opening the test.
 * Missing counts are shown as "-", and the paid/purchased flags are read with == true so that null
 * counts as false.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.lock_round_open_solid
import astra.composeapp.generated.resources.lock_round_solid
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.card.SCard
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

/**
 * A test in a list: title, topic, question count, marks and difficulty, a lock for a paid test
 * (open once purchased) and a Start button.
 */
@Composable
fun TestCardNew(
    title: String,
    modifier: Modifier = Modifier,
    subjectTopic: String?,
    isPaid: Boolean?,
    isPurchased: Boolean?,
    questions: String?,
    marks: String?,
    type: String,
    onStartClick: () -> Unit,
) {
    // The card's onClick and the Start button share onStartClick, so a caller that needs to gate
    // paid tests must do it inside that one callback.
    SCard(modifier = modifier, onClick = onStartClick) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The title takes the remaining width so the lock icon stays at the right edge of the
            // first row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                STextView(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                // The lock appears only when isPaid is exactly true; null and false both show no
                // icon. isPurchased=true picks the open lock, and null or false picks the closed
                // one.
                if (isPaid == true) {
                    SIconView(
                        painter = painterResource(if (isPurchased == true) Res.drawable.lock_round_open_solid else Res.drawable.lock_round_solid),
                        colorFilter = null
                    )
                }
            }
            // A null or empty topic is skipped, so the card closes up rather than showing a blank
            // line.
            subjectTopic?.takeIf { it.isNotEmpty() }?.let {
                STextView(text = it, style = MaterialTheme.typography.bodyMedium, maxLines = 2)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Example: questions="20", marks=null, type="chapter" gives "Questions: 20  •
                // Marks: -  •  Chapter". Only the first character of type is upper-cased, and an
                // empty type leaves nothing after the last bullet.
                STextView(
                    text = "Questions: ${questions ?: "-"}  •  Marks: ${marks ?: "-"}  •  ${type.replaceFirstChar { it.uppercase() }}",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelMedium
                )
                // Start sits to the right of the stats line, which takes the remaining width
                // through weight(1f).
                SSecondaryButton(text = "Start", onClick = onStartClick)
            }
        }
    }
}
