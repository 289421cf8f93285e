/*
 * Renders one sub-course of a lazy list as a topic card, picked by index from the list given at
 * construction.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvario.components.card.STopicCard
import com.selvario.models.home.SubCourseId

internal class SubCourseItem(
    private val items: List<SubCourseId>,

) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {

        // apply lets subCourseName and image be read unqualified; index must lie within items.
        items[index].apply {

            // A null or empty image is replaced by a fixed placeholder address.
            STopicCard(
                title = subCourseName,
                image = if (image.isNullOrEmpty()) "https://assets.example/folder-placeholder.jpg" else image,
                onClick = {
                }
            )
        }
    }
}
