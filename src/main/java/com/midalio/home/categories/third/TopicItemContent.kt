/*
 * Renders one topic card of a lazy list by index, using the topic's name and image and a click
 * action built from the navigation callback and the view model.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.selvario.components.card.STopicCard
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.ChapterListResponse

class TopicItemContent(
    private val items : List<ChapterListResponse>,
    private val goFourthScreen : (String, String, String, String, String) -> Unit,
    private val viewModel: CategoriesThirdViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        val topic = items[index]
        val header = topic.topicName
        val image = topic.image
        // A null or empty image falls back to a fixed placeholder URL.
        val imgUrl = if (image.isNullOrEmpty()) "https://cdn.example/folder-placeholder.jpg" else image
        // Remembered so the action is rebuilt only when the callback, the view model or the topic
        // changes.
        val onClickNavigateTopic = remember(goFourthScreen, viewModel, topic) {
            ChapterOpenAction(goFourthScreen, viewModel, topic)
        }
        STopicCard(header, imgUrl, onClick = onClickNavigateTopic)
    }
}
