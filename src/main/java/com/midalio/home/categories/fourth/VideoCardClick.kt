/*
 * Handles a tap on a video card: a free or purchased video navigates with its id and the whole
 * VideosResponse encoded as JSON, while an unpurchased paid video requests its content package and
 * opens the purchase dialogue.
 */
package com.midalio.home.categories.fourth

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.json.Json

internal class VideoCardClick(
    private val video: VideosResponse,
    private val viewModel: CategoriesFourthViewModel,
    private val goVideoScreen: (String, String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) : () -> Unit {
    override fun invoke() {
        // Paid videos open only once purchased; otherwise the purchase dialogue is shown.
        if (video.isPaid == true) {
            // isPurchased is used directly as the condition, so unlike isPaid it must be a
            // non-null Boolean.
            if (video.isPurchased) {
                video.id?.let { id ->
                    goVideoScreen(id, Json.encodeToString(video))
                }
            } else {
                video.id?.let { id -> viewModel.getContentPackageId(id, "video") }
                // The dialogue state is set whether or not the id was present, labelled "Video".
                showPurchaseDialogue.value = Triple(true, "", "Video")
            }
        } else {
            video.id?.let { id ->
                goVideoScreen(id, Json.encodeToString(video))
            }
        }
    }

}
