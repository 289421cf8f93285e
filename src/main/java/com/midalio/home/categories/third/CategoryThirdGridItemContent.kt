/*
 * Builds one grid cell for a notes list. The grid passes its item scope and an index, and the
 * class looks up that note and shows it as a vertical card with image, name and id. Tapping the
 * card runs a NotesOpenAction that shares the view model, the PDF navigation callback and the
 * purchase-dialogue state with the rest of the screen.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvario.components.card.SCardTextVertical
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.NotesResponse

class CategoryThirdGridItemContent(
    private val items: List<NotesResponse>,
    private val goPDFScreen: (String, String) -> Unit,
    private val viewModel: CategoriesThirdViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // index must lie within the range of items, or the lookup throws.
        val notes = items[index]
        // Notes without a banner fall back to a generic PDF image
        val imageUrl = notes.banner?.takeIf { it.isNotEmpty() }
            ?: "https://cdn.example/pdf-placeholder.jpg"


        // A null name or id becomes an empty string. The click action is remembered with all four
        // inputs as keys, so recomposition reuses it until one of them changes.
        SCardTextVertical(
            image = imageUrl,
            text = notes.notesName.orEmpty(),
            id = notes.id.orEmpty(),
            onClick = remember(notes, goPDFScreen, viewModel, showPurchaseDialogue) {
                NotesOpenAction(
                    note = notes,
                    viewModel = viewModel,
                    goPdfScreen = goPDFScreen,
                    showPurchaseDialogueDelegate = showPurchaseDialogue
                )
            }
        )
    }
}
