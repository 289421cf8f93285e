/*
 * Renders one cell of a lazy grid of notes. The entry at index is cast to NotesResponse, and its
 * name and banner fill a vertical text card. A click goes to a NoteClickHandler built from the
 * item, the view model, the PDF navigation callback and the shared purchase-dialogue state. That
 * handler is remembered against those four keys, so recomposition reuses it until one of them
 * changes.
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvario.components.card.SCardTextVertical
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.content.NotesResponse

class CategorySecondGridItem(
    private val items: List<Any>,
    private val goPDFScreen: (String, String) -> Unit,
    private val viewModel: CategoriesSecondViewModel,
    private val showPurchaseDialogueState: MutableState<Triple<Boolean, String?, String?>>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Index must be within items, and the entry there must be a NotesResponse, or the cast
        // throws ClassCastException.
        val item = items[index] as NotesResponse
        val chapterName = item.notesName ?: ""
        // A null or empty banner falls back to a fixed placeholder image, so the card always gets
        // an image source.
        val banner =
            if (item.banner.isNullOrEmpty()) "https://cdn.example/pdf-placeholder.jpg" else item.banner
        val notesId = item.id
        val action = remember(
            item, goPDFScreen, viewModel, showPurchaseDialogueState
        ) {
            NoteClickHandler(item, viewModel, goPDFScreen, showPurchaseDialogueState)
        }
        SCardTextVertical(
            image = banner,
            text = chapterName,
            id = notesId ?: "",
            onClick = action
        )
    }
}
