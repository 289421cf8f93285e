/*
 * Renders one video card of a lazy list by index and decides what a click does. Free or purchased
 * videos navigate with the id and the whole video serialized as JSON. Unpurchased paid videos
 * request a content package and open the shared purchase dialogue.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.selvario.components.card.SVideoCard
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.home.VideosResponse

import kotlinx.serialization.json.Json

class VideoItemContent(
    private val items : List<VideosResponse>,
    private val goVideoScreen: (String, String) -> Unit,
    private val viewModel: CategoriesThirdViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        val video = items[index]
        val title = video.videoName
        val instructorName = video.instructorImage
        val description = video.description
        val image = video.thumbnail
        // A missing or empty thumbnail falls back to a fixed placeholder banner.
        val url = if (image.isNullOrEmpty()) "https://cdn.example/video-placeholder.jpg" else image

        // Keyed on all four captured values, so a change to any of them rebuilds the click lambda.
        val onClickNavigateVideo = remember(video, viewModel, goVideoScreen, showPurchaseDialogue) {
            {
                val videoId = video.id
                if (video.isPaid == true){
                    if (video.isPurchased){
                        // A video with a null id does nothing in either navigating branch.
                        if (videoId != null){
                            goVideoScreen(videoId, Json.encodeToString(VideosResponse.serializer(), video))
                        }
                    }else{
                        // The dialogue still opens when the id is null, only the package lookup is
                        // skipped.
                        if (videoId != null) viewModel.getContentPackageId(videoId, "video")
                        showPurchaseDialogue.value = Triple(true, "", "Video")
                    }
                }else{
                    if (videoId != null){
                        goVideoScreen(videoId, Json.encodeToString(VideosResponse.serializer(), video))
                    }
                }
            }
        }

        SVideoCard(
            title =  title,
            description = description,
            banner = url,
            instructorImage =  instructorName,
            onClick = onClickNavigateVideo
        )
    }
}
