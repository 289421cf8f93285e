/*
 * Renders one note cell of a lazy grid from the item at an index. A null name or id becomes an
 * empty string, and a missing banner becomes a placeholder image. A remembered PdfItemClick, built
 * from the note and the passed-in callbacks and dialog state, is the card's click action.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.selvario.components.card.SCardTextVertical
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.content.NotesResponse

class NoteGridItem(
    private val items: List<Any?>,
    private val goPDFScreen: (String, String) -> Unit,
    private val viewModel: CategoriesFirstViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws IndexOutOfBoundsException for a bad index and ClassCastException if the item is
        // not a NotesResponse.
        val item: NotesResponse = items[index] as NotesResponse
        val notesName = item.notesName ?: ""
        val banner = item.banner
        // isNullOrEmpty only catches null and "", so a banner of " " is passed through unchanged.
        val bannerUrl = if (banner.isNullOrEmpty()) "https://cdn.example/pdf-placeholder.jpg" else banner
        val id = item.id
        // The click handler is cached until the item or one of its dependencies changes
        val onNoteClick = remember(item, goPDFScreen, viewModel, showPurchaseDialogue) {
            PdfItemClick(
             note = item,
             viewModel = viewModel,
             goPDFScreen = goPDFScreen,
             showPurchaseDialogue = showPurchaseDialogue
            )
        }
        SCardTextVertical(
            text = notesName,
            image = bannerUrl,
            id = id ?: "",
            onClick = onNoteClick
         )
    }
}
