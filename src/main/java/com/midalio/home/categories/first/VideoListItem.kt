/*
 * Renders one video row of a lazy list from the item at an index. Only the thumbnail gets a
 * fallback: an empty one becomes a placeholder image, while title, description and instructor
 * image go to the card unchanged. A remembered VideoItemClick, built from the video, view model,
 * navigation callback and purchase-dialog state, is the card's click action.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.selvario.components.card.SVideoCard
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.home.VideosResponse

class VideoListItem(
    private val items: List<Any?>,
    private val goVideoScreen: (String, String) -> Unit,
    private val viewModel: CategoriesFirstViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A wrong index or an item that is not a VideosResponse throws here instead of rendering.
        val item: VideosResponse = items[index] as VideosResponse
        val videoName = item.videoName
        val instructorImage = item.instructorImage
        val description = item.description
        val thumbnail = item.thumbnail
        // Null and "" both select the placeholder, while a whitespace-only thumbnail is kept.
        val thumbnailUrl = if (thumbnail.isNullOrEmpty()) "https://cdn.example/video-placeholder.jpg" else thumbnail
        // The click handler is cached until the item or one of its dependencies changes
        val onVideoClick = remember(item, goVideoScreen, viewModel, showPurchaseDialogue) {
            VideoItemClick(
                video = item,
                viewModel = viewModel,
                goVideoScreen = goVideoScreen,
                showPurchaseDialogue = showPurchaseDialogue
            )
        }
        SVideoCard(
            title = videoName,
            description = description,
            banner = thumbnailUrl,
            instructorImage = instructorImage,
            onClick = onVideoClick,
        )
    }
}
