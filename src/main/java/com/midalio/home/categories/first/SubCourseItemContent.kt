/*
 * Draws one lazy-list row as a topic card for the sub-course at the given index, with a remembered
 * click action that opens the second screen.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.selvario.components.card.STopicCard
import com.selvario.models.home.SubCourseId

class SubCourseItemContent(
    val items: List<Any?>,
    private val goSecondScreen: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a SubCourseId; anything else, including null, makes this cast throw.
        val data = items[index] as SubCourseId
        // A null or empty image falls back to the placeholder URL.
        STopicCard(
            title = data.subCourseName,
            image = data.image?.ifEmpty { "https://cdn.example/folder-placeholder.jpg" }
                ?: "https://cdn.example/folder-placeholder.jpg",
            subjectsCount = "${data.subjects}",
            notesCount = "${data.notes}",
            videoCount = "${data.videos}",
            testCount = "${data.tests}",
            shouldShowNew = data.isShowNew,
            shouldShowDivider = false,
            onClick = remember(goSecondScreen,data){
                // Rebuilt only when the callback or the item changes.
                GoSecondScreenAction(goSecondScreen,data)
            },
        )
    }
}
