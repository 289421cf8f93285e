/*
 * Renders one video per lazy-list index as a video card and chooses on click whether to open the
 * video or the purchase dialogue. Free videos and purchased paid videos are encoded whole as JSON
 * and passed with their id to the video-screen callback. Paid videos that are not purchased
 * request a content package id from the view model and set the shared dialogue state with "Video".
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selvario.components.card.SVideoCard
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.json.Json

class CategorySecondVideoItem(
    private val items: List<VideosResponse>,
    private val goVideoScreen: (String, String) -> Unit,
    private val viewModel: CategoriesSecondViewModel,
    private val showPurchaseDialogueState: MutableState<Triple<Boolean, String?, String?>>
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        items[index].let {
            SVideoCard(
                title = it.videoName,
                description = it.description,
                banner = if (it.thumbnail.isNullOrEmpty()) {
                    "https://cdn.example/video-placeholder.jpg"
                } else it.thumbnail,
                instructorImage = it.instructorImage,
                onClick = {
                    if(it.isPaid == true){
                        // Only an explicit true counts as purchased, so a null flag leads to the
                        // purchase dialogue.
                        if(it.isPurchased == true){
                            it.id?.let { id ->
                                val videoData = Json.encodeToString(it)
                                goVideoScreen(id,videoData)
                            }
                        }else{
                            it.id?.let { id -> viewModel.getContentPackageId(id, "video") }
                            // The dialogue is shown even when the id is null and no lookup was
                            // made.
                            showPurchaseDialogueState.value = Triple(true,"","Video")
                        }
                    }else{
                        // A free video with a null id ignores the click.
                        it.id?.let { id ->
                            val videoData = Json.encodeToString(it)
                            goVideoScreen(id,videoData)
                        }
                    }

                }
            )
        }
    }
}
