/*
 * Lays out one transaction row as a full-width column: an optional divider on top, then a row with
 * a rounded thumbnail, a text column that takes the free width, and the paid amount at the end.
 * Every optional input has a fallback, so a row still renders when the record is sparse.
 */
package com.midalio.home.transaction.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.constant.DateTimeUtils

/**
 * One purchase: banner, plan name and type, when it was bought, until when it is valid and the
 * amount paid. The divider above separates it from the previous row.
 */
@Composable
fun TransactionCard(
    planName: String,
    planType: String?,
    transactedOn: String?,
    validTill: String?,
    imageUrl: String?,
    paidAmount: Float?,
    showDivider: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // With showDivider false no line is drawn, as for a row with nothing above it.
        if (showDivider) HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null URL becomes an empty string here; the size and clip still apply, so the row
            // keeps its 56 dp image slot.
            SImageViewAsync(
                image = imageUrl ?: "",
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)),
                size = null
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives this column all the width left after the image, the spacer and the
            // amount, so a long plan name wraps inside it instead of pushing the amount off the
            // row.
            Column(modifier = Modifier.weight(1f)) {
                STextView(
                    text = planName,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                    color = MaterialTheme.colorScheme.onSurface
                )
                // A null plan type leaves out that line entirely, so the date lines move up.
                planType?.let { STextView(text = it, style = MaterialTheme.typography.labelMedium) }
                // The raw timestamp and the pattern go to DateTimeUtils.changeDate; if that
                // returns an empty string, the row shows "-" after the label.
                STextView(text = "Transacted on: ${DateTimeUtils.changeDate(transactedOn, "yyyy-MM-dd, HH:mm").ifEmpty { "-" }}", style = MaterialTheme.typography.labelSmall)
                // validTill is printed as received, with no date conversion; only null becomes
                // "-".
                STextView(text = "Valid till: ${validTill ?: "-"}", style = MaterialTheme.typography.labelSmall)
            }
            // The amount uses the Float's default text, so 499f shows as "Rs. 499.0" and a null
            // amount as "Rs. 0.0".
            STextView(
                text = "Rs. ${paidAmount ?: 0f}",
                style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
