package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_chapter_test_new
import astra.composeapp.generated.resources.lock_round_open_solid
import astra.composeapp.generated.resources.lock_round_solid
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

/**
 * One test: title, topic, question count, marks and difficulty, a lock (closed when paid and
 * not bought, open when bought) and a Start button.
 */
@Composable
fun TestCardNew(
    title: String,
    modifier: Modifier = Modifier,
    subjectTopic: String? = null,
    isPaid: Boolean? = false,
    isPurchased: Boolean? = false,
    questions: String? = null,
    marks: String? = null,
    type: String = "",
    onStartClick: () -> Unit = {}
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SIconView(painter = painterResource(Res.drawable.icon_chapter_test_new), size = 40, colorFilter = null)
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                STextView(
                    text = title,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2
                )
                if (!subjectTopic.isNullOrEmpty()) {
                    STextView(text = subjectTopic, style = MaterialTheme.typography.labelMedium, maxLines = 2)
                }
                STextView(
                    text = listOfNotNull(questions?.let { "$it Questions" }, marks?.let { "$it Marks" }, type).joinToString(" | "),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            if (isPaid == true) {
                SIconView(
                    painter = painterResource(if (isPurchased == true) Res.drawable.lock_round_open_solid else Res.drawable.lock_round_solid),
                    size = 18
                )
            }
        }
        SSecondaryButton(text = "Start", modifier = Modifier.padding(top = 12.dp), onClick = onStartClick)
    }
}
