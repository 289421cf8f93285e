/*
 * Handles a note click as a two-argument callback, and the first argument is never read. A free
 * note or a purchased paid note opens its PDF through goPdfScreen. An unpurchased paid note asks
 * the view model for a package id and then raises the purchase dialogue through the shared
 * MutableState.
 */
package com.midalio.home.categories.second

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.content.NotesResponse

internal class NoteClickHandler(
    private val note: NotesResponse,
    private val viewModel: CategoriesSecondViewModel,
    private val goPdfScreen: (String, String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) : (String?, String) -> Unit {

    override fun invoke(s: String?, pdfName: String) {
        if (note.isPaid) {
            if (note.isPurchased) {
                // A PDF opens only when the note has a non-null id, though the id itself is not
                // passed on. Because notes is force-unwrapped, a null notes throws.
                note.id?.let {
                    goPdfScreen.invoke(pdfName, note.notes!!)
                }
            } else {
                // The package id, when the note has an id, is requested before the dialogue is
                // shown.
                note.id?.let { id ->
                    viewModel.getContentPackageId(
                        id,
                        "note"
                    )
                }
                // The Triple marks the dialogue as visible, with an empty second value and the
                // label "Note". The dialogue is shown even when the id is null.
                showPurchaseDialogue.value = Triple(true, "", "Note")
            }
        } else {
            note.id?.let {
                goPdfScreen.invoke(pdfName, note.notes!!)
            }
        }
    }
}
