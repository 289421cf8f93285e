/*
 * Draws a note row purely from values the caller has already worked out; it keeps no state and
 * reads no model. The text column takes the width left between the PDF icon and the optional lock,
 * and each optional line (description, size, Downloaded, New) appears only when its value is
 * present. The nullable flags are compared with == true, so null behaves the same as false.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_pdf_new_dual_color
import astra.composeapp.generated.resources.lock_round_open_solid
import astra.composeapp.generated.resources.lock_round_solid
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

/**
 * One note (PDF): name, upload date (size), description, a lock (closed when paid and not
 * bought, open when bought), "Downloaded" once a copy is cached and a "New" badge.
 * autoDownloadEnabled is handed on by the list and draws nothing of its own.
 */
@Composable
fun NoteCardNew(
    title: String,
    modifier: Modifier = Modifier,
    isLocked: Boolean = false,
    size: String? = null,
    isPurchased: Boolean = false,
    description: String? = null,
    isDownloaded: Boolean? = null,
    showNewBadge: Boolean? = false,
    autoDownloadEnabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    Row(modifier = modifier.sClickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        SIconView(painter = painterResource(Res.drawable.icon_pdf_new_dual_color), size = 40, colorFilter = null)
        Spacer(Modifier.width(12.dp))
        // weight(1f) lets the text column fill the space between the fixed 40-size icon and the
        // lock, so long titles wrap at two lines instead of pushing the lock off.
        Column(modifier = Modifier.weight(1f)) {
            STextView(
                text = title,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 2
            )
            // Null and empty are treated alike, so an empty description adds no blank line.
            if (!description.isNullOrEmpty()) {
                STextView(text = description, style = MaterialTheme.typography.labelMedium, maxLines = 2)
            }
            // size is shown verbatim when non-null; an empty string still produces an (empty)
            // line.
            size?.let { STextView(text = it, style = MaterialTheme.typography.labelSmall) }
            // Passing null or false hides the Downloaded label; only an explicit true shows it.
            if (isDownloaded == true) {
                STextView(text = "Downloaded", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
            }
            if (showNewBadge == true) {
                STextView(text = "New", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.error)
            }
        }
        // isLocked alone decides whether any lock is drawn; isPurchased only chooses which one.
        // For example isLocked=true with isPurchased=true shows the open lock, while
        // isLocked=false shows nothing even when isPurchased is true.
        if (isLocked) {
            SIconView(
                painter = painterResource(if (isPurchased) Res.drawable.lock_round_open_solid else Res.drawable.lock_round_solid),
                size = 18
            )
        }
    }
}
