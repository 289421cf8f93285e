/*
 * Renders one video of a lazy list as a video card whose click is a VideoCardClick built from that
 * video and the shared navigation callback, view model and dialogue state.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvario.components.card.SVideoCard
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.models.home.VideosResponse

internal class VideoItem(
    private val items: List<VideosResponse>,
    private val goVideoScreen: (String,String) -> Unit,
    private val viewModel: CategoriesFourthViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {

        items[index].apply {
            // remember keeps one click handler across recompositions while the video and the three
            // collaborators are unchanged, so SVideoCard is not handed a new object each time; a
            // change to any key builds a fresh handler.
            val onClickCard = remember(this, goVideoScreen, viewModel, showPurchaseDialogue) {
                VideoCardClick(this, viewModel, goVideoScreen,showPurchaseDialogue)
            }

            // A null or empty thumbnail is replaced by a fixed placeholder banner.
            SVideoCard(
                title = videoName,
                instructorImage = instructorImage,
                description = description,
                banner = if (thumbnail.isNullOrEmpty()) "https://assets.example/video-placeholder.jpg" else thumbnail,
                onClick = onClickCard
            )
        }
    }
}
