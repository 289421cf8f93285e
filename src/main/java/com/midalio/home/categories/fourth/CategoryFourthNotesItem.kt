package com.midalio.home.categories.fourth

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selvario.components.card.SCardTextVertical
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.models.content.NotesResponse

/**
 * Instances serve as a grid item-content lambda. Index must lie within items, or the lookup
 * throws.
 */
internal class CategoryFourthNotesItem(
    private val items: List<NotesResponse>,
    private val goPDFScreen: (String, String) -> Unit,
    private val viewModel: CategoriesFourthViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val model = items[index]
        val title = model.notesName ?: ""
        // Fall back to a placeholder image when the note has no banner
        val bannerUrl =
            if (model.banner.isNullOrEmpty()) "https://cdn.example/pdf-placeholder.jpg" else model.banner
        // A tap opens the PDF screen, or for a paid note not bought looks up its package and shows
        // the purchase dialogue (CategoryFourthNoteClick).
        SCardTextVertical(image = bannerUrl, text = title, id = model.id ?: "",
            onClick = CategoryFourthNoteClick(model, viewModel, goPDFScreen, showPurchaseDialogue))
    }
}
