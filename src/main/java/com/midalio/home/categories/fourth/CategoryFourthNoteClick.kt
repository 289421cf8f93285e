/*
 * Handles a note tap. Free notes, and paid notes already bought, open the PDF screen with the
 * title and the note's notes value. Paid notes not yet bought ask the view model for the note's
 * content package and show the purchase dialog. Both opening the PDF screen and the package
 * request need a non-null note id.
 */
package com.midalio.home.categories.fourth

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.models.content.NotesResponse

internal class CategoryFourthNoteClick(
    private val note: NotesResponse,
    private val viewModel: CategoriesFourthViewModel,
    private val goPdfScreen: (String, String) -> Unit,
    private val showPurchaseDialogueState: MutableState<Triple<Boolean, String?, String?>>
) : (String?, String) -> Unit {
    override fun invoke(packageId: String?, noteTitle: String) {
        if (note.isPaid) {
            if (note.isPurchased) {
                note.id?.let {
                    goPdfScreen(noteTitle, note.notes!!)
                }
            } else {
                note.id?.let { id -> viewModel.getContentPackageId(id, "note") }
                // This runs even when the id is null, so the dialog can open without a package
                // request.
                showPurchaseDialogueState.value = Triple(true, "", "Note")
            }
        } else {
            note.id?.let {
                goPdfScreen(noteTitle, note.notes!!)
            }
        }
    }
}
