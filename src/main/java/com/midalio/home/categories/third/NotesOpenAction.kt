/*
 * Handles a tap on a note: free or purchased notes open the PDF screen with the given title, while
 * unpurchased paid notes request the content package id and raise the purchase dialogue through
 * shared state.
 */
package com.midalio.home.categories.third

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.NotesResponse

internal class NotesOpenAction(
    private val note: NotesResponse,
    private val viewModel: CategoriesThirdViewModel,
    private val goPdfScreen: (String, String) -> Unit,
    private val showPurchaseDialogueDelegate: MutableState<Triple<Boolean, String?, String?>>,
) : (String?, String) -> Unit {
    override fun invoke(
        notes: String?,
        title: String,
    ) {
        if (note.isPaid) {
            if (note.isPurchased) {
                // Opens only when the note has an id, and a null file throws.
                note.id?.let {
                    goPdfScreen(
                        title,
                        note.notes!!,
                    )
                }
            } else {
                // The dialogue gets an empty middle value.
                note.id?.let { id -> viewModel.getContentPackageId(id, "note") }
                showPurchaseDialogueDelegate.value = Triple(true, "", "Note")
            }
        } else {
            // Free notes take the same path without a purchase check.
            note.id?.let {
                goPdfScreen(
                    title,
                    note.notes!!,
                )
            }
        }
    }
}
