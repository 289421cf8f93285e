/*
 * Lays out one category of laws as a header row over a horizontally scrolling row of cards. The
 * header's button calls goList, and each card calls goPDFScreen with that law's title and PDF
 * link. Missing fields on a CaseLawResponse become empty strings, so a card never receives null.
 */
package com.midalio.home.laws.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.button.STextButton
import com.selvario.components.card.SCardTextVertical
import com.selvario.components.text.STextView
import com.selvario.models.content.CaseLawResponse

/**
 * One law category: its title with a "View all" button over a row of its laws. A law card hands
 * its title and PDF URL to goPDFScreen.
 */
@Composable
fun LawsListCardList(
    items: List<CaseLawResponse>,
    title: String,
    buttonTitle: String,
    goList: () -> Unit,
    goPDFScreen: (String, String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // SpaceBetween keeps the title at the left and the button at the right, whatever the
        // length of the title.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            STextView(text = title, style = MaterialTheme.typography.titleMedium)
            STextButton(text = buttonTitle, onClick = goList)
        }
        // The 16 dp content padding matches the header's horizontal padding, so the first card
        // lines up with the title but can still scroll under the edge.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Keys must be unique within a LazyRow: laws with an id use it, and laws without one
            // fall back to their position, so ids must not repeat and should not clash with those
            // indexes. The card's own two click arguments are ignored, and the law's title and pdf
            // (or "" when null) go to goPDFScreen.
            itemsIndexed(items = items, key = { index, law -> law.id ?: index }) { _, law ->
                SCardTextVertical(
                    modifier = Modifier.width(150.dp),
                    image = law.banner ?: "",
                    text = law.title ?: "",
                    id = law.id ?: "",
                    onClick = { _, _ -> goPDFScreen(law.title ?: "", law.pdf ?: "") }
                )
            }
        }
    }
}
