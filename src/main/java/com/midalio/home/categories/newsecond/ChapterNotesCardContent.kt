/*
 * Renders one subject's notes as a column of note cards, followed by a button that switches
 * between two and all notes when there are more than two. Expansion state lives with the caller:
 * the button reports index through toggle, and the shown count changes only when a new isExpanded
 * is passed in. Tapping a card forwards its fields to goPDFScreen.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.models.home.SuggestedSubject
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

class ChapterNotesCardContent(
    private val subject: SuggestedSubject,
    private val isExpanded: Boolean,
    private val index: Int,
    private val nepaliFormatLocale: NepaliDateLocale,
    private val goPDFScreen: (String, String, String, Boolean, Boolean) -> Unit,
    private val toggle: (Int) -> Unit,
) {


    /**
     * As an operator, the object is drawn by calling it like a function from composable code. The
     * button sits outside the column, so its placement follows the caller's layout.
     */
    @Composable
    operator fun invoke() {
        // With five notes, a collapsed card shows two and an expanded one shows all five. A null
        // list leaves only the spacer, and a null notesName throws. A non-empty uploadedAt is read
        // as ISO and shown as a Nepali date, and only index 0 turns auto-download off.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Collapsed cards only show the first two notes
            subject.notes
                ?.let { if (isExpanded) it else it.take(2) }
                ?.forEach { noteItem ->
                    NoteCardNew(
                        title = noteItem.notesName!!,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        isLocked = noteItem.isPaid,
                        size = noteItem.uploadedAt
                            ?.takeIf(String::isNotEmpty)
                            ?.let { NepaliDateConverter
                                .formatNepaliDate(
                                    NepaliDateConverter.getNepaliDateTimeFromIsoFormat(it)
                                        .customCalendar,
                                    nepaliFormatLocale
                                ) },
                        isPurchased = noteItem.isPurchased,
                        description = noteItem.description,
                        isDownloaded = noteItem.isDownloaded,
                        showNewBadge = noteItem.isShowNew,
                        autoDownloadEnabled = index != 0,
                    ) {
                        // Notes without an id ignore taps, and a null notes value throws here.
                        noteItem.id?.let {
                            goPDFScreen(
                                it,
                                noteItem.notesName,
                                noteItem.notes!!,
                                noteItem.isPaid,
                                noteItem.isPurchased
                            )
                        }
                    }
                }

            Spacer(modifier = Modifier.height(12.dp))
        }

        subject.notes?.let {
            // With exactly two notes, take(2) already shows them all, so the button appears only
            // above two.
            if (it.size > 2) {
                SSecondaryButton(
                    text = if (isExpanded) "See less notes" else "See more notes",
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .height(38.dp)
                        .fillMaxWidth(),
                    unFilledTextColor = MaterialTheme.colorScheme.primary
                ) {
                    // Reports this card's position so the caller can flip its expansion.
                    toggle(index)
                }
            }
        }
    }


}
