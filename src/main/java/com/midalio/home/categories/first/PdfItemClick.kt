/*
 * Handles a tap on a note's PDF and ignores the first argument. Free notes and paid notes already
 * bought open the PDF screen with the tapped name and the notes value, while unbought paid notes
 * request a package id and show the purchase dialog.
 */
package com.midalio.home.categories.first

import androidx.compose.runtime.MutableState

import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.content.NotesResponse

import kotlin.Triple

class PdfItemClick(
    private val note: NotesResponse,
    private val viewModel: CategoriesFirstViewModel,
    private val goPDFScreen: (String, String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) : (String?, String) -> Unit {
    override fun invoke(ignored: String?, pdfName: String) {
        if (note.isPaid) {
            if (note.isPurchased) {
                note.id?.let { goPDFScreen(pdfName, note.notes!!) }
            } else {
                note.id?.let { id -> viewModel.getContentPackageId(id, "note") }
                // Set even when the id is null and no package request was made.
                showPurchaseDialogue.value = Triple(true, "", "Note")
            }
        } else {
            note.id?.let { goPDFScreen(pdfName, note.notes!!) }
        }
    }
}
