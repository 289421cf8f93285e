/*
 * Renders one suggested subject per lazy-list index as a topic card, with a fixed placeholder
 * image for subjects that have none, and sends clicks to NavigateToThirdScreen.
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvario.components.card.STopicCard
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.home.SuggestedSubject

class CategorySecondSubjectItem(
    private val items: List<SuggestedSubject>,
    private val goThirdScreen: (String, String, String, String) -> Unit,
    private val viewModel: CategoriesSecondViewModel
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        items[index].let {
            STopicCard(
                title = it.subjectName,
                image = if (it.image.isNullOrEmpty()) {
                    "https://cdn.example/folder-placeholder.jpg"
                } else it.image,
                onClick = remember(goThirdScreen, viewModel, it) {
                    NavigateToThirdScreen(goThirdScreen,viewModel,it)
                }
            )
        }
    }
}
