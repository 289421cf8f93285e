/*
 * Handles a tap on a video. Free videos and paid videos already bought open the video screen with
 * the id and the whole video encoded as JSON, while unbought paid videos request a package id and
 * show the purchase dialog.
 */
package com.midalio.home.categories.first

import androidx.compose.runtime.MutableState

import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.home.VideosResponse

import kotlin.Triple

import kotlinx.serialization.json.Json

class VideoItemClick(
    private val video: VideosResponse,
    private val viewModel: CategoriesFirstViewModel,
    private val goVideoScreen: (String, String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) : () -> Unit {
    override fun invoke() {
        // A null isPaid counts as free.
        if (video.isPaid == true) {
            if (video.isPurchased) {
                video.id?.let {
                    goVideoScreen.invoke(
                        it,
                        Json.encodeToString(video)
                    )
                }
            } else {
                video.id?.let { id -> viewModel.getContentPackageId(id, "video") }
                // Set even when the id is null.
                showPurchaseDialogue.value = Triple(true, "", "Video")
            }
        } else {
            video.id?.let {
                goVideoScreen.invoke(
                    it,
                    Json.encodeToString(video)
                )
            }
        }
    }
}
