/*
 * Draws one notice as a full-width card with title, date and an optional excerpt. The whole card
 * is the click target and calls onClick. All strings come preformatted from the caller.
 */
package com.midalio.home.noticelist.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.text.STextView

/**
 * One row of the notice list: title, date and, when given, the text. A click opens the notice.
 */
@Composable
fun NoticeCard(
    title: String,
    createdAt: String,
    text: String? = null,
    onClick: () -> Unit
) {
    // The outer padding spaces cards 12 dp apart vertically (6 dp on each side) and insets them 16
    // dp from the screen edges.
    SCard(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        onClick = onClick
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            STextView(text = title, style = MaterialTheme.typography.titleMedium)
            // The date is dimmed to 70% alpha of onBackground so it reads as secondary to the
            // title.
            STextView(
                text = createdAt,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.7f)
            )
            // The excerpt is shown only for non-empty text and is cut at three lines, so long
            // notices do not stretch the list.
            if (!text.isNullOrEmpty()) {
                STextView(
                    text = text,
                    modifier = Modifier.padding(top = 6.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3
                )
            }
        }
    }
}
