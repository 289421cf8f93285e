/*
 * Renders one note row from a NotesResponse and picks its trailing control from purchase state and
 * the shared download-progress map. A tap anywhere on the row goes to onItemClick; only the
 * Download button calls onDownloadClick. The caller owns downloadProgress and must put the note's
 * id in it while a download runs and take it out afterwards, since this row only checks whether
 * the key is present.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_pdf_new_dual_color
import astra.composeapp.generated.resources.lock_round_solid
import com.selvario.components.icon.SIconView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.content.NotesResponse
import org.jetbrains.compose.resources.painterResource

/**
 * One downloadable note: name and description, a lock while it is paid and not bought, and
 * either a spinner (while its download runs, keyed by note id in downloadProgress) or a
 * Download button.
 */
@Composable
fun ConsumableItemRow(
    item: NotesResponse,
    downloadProgress: Map<String, Float>,
    onItemClick: () -> Unit,
    onDownloadClick: () -> Unit
) {
    // True only for a paid note that is not bought: isPaid=true with isPurchased=false locks,
    // while isPaid=false or isPurchased=true leaves it open.
    val isLocked = item.isPaid && !item.isPurchased
    Row(
        modifier = Modifier.fillMaxWidth().sClickable(onClick = onItemClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SIconView(painter = painterResource(Res.drawable.icon_pdf_new_dual_color), size = 40, colorFilter = null)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width the icon and trailing control leave,
        // which keeps the control pinned to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            STextView(
                text = item.notesName ?: "",
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.onSurface
            )
            // A null or empty description omits the line entirely, so the row does not reserve
            // space for it.
            item.description?.takeIf { it.isNotEmpty() }?.let {
                STextView(text = it, style = MaterialTheme.typography.labelMedium, maxLines = 2)
            }
        }
        when {
            // The order of branches matters: a locked note shows only the lock, even if its id is
            // in downloadProgress; otherwise a running download replaces the button.
            isLocked -> SIconView(painter = painterResource(Res.drawable.lock_round_solid), size = 18)
            // Only the key is tested and the Float is never shown, so an entry of 0f already swaps
            // the button for the spinner.
            downloadProgress.containsKey(item.id) -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
            else -> TextButton(onClick = onDownloadClick) {
                // isDownloaded is nullable; null counts as not downloaded, so the label reads
                // Download.
                STextView(text = if (item.isDownloaded == true) "Download again" else "Download")
            }
        }
    }
}
