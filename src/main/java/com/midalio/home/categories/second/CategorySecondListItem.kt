/*
 * Renders one row of a lazy list of tests. The entry at index is cast to StudyTestResponse and
 * shown in a horizontal card with a fixed chapter-test icon, the title (empty when null) and the
 * description as the second text. A tap goes through a CategorySecondTestClick built from the
 * item, the view model, the test-instruction navigation callback and the shared purchase-dialogue
 * state. That click object is remembered against those keys.
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_chapter_test_new
import com.midalio.home.testlist.components.CardHorizontal
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.content.StudyTestResponse
import org.jetbrains.compose.resources.painterResource

class CategorySecondListItem(
    private val items: List<Any>,
    private val goTestInstructionScreen: (String) -> Unit,
    private val viewModel: CategoriesSecondViewModel,
    private val showPurchaseDialogueState: MutableState<Triple<Boolean, String?, String?>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the entry at index is not a StudyTestResponse.
        val item = items[index] as StudyTestResponse
        val chapterIcon = painterResource(Res.drawable.icon_chapter_test_new)
        val chapterName = item.title ?: ""
        val noOfQuestions = item.description
        // The 12 dp bottom padding spaces consecutive rows apart.
        val paddingBottom = Modifier.padding(bottom = 12.dp)
        val action = remember(item, goTestInstructionScreen, viewModel, showPurchaseDialogueState) {
            CategorySecondTestClick(item, viewModel, goTestInstructionScreen, showPurchaseDialogueState)
        }
        // The arguments are passed by position, so their order must follow CardHorizontal's
        // parameter order.
        CardHorizontal(
            paddingBottom,
            chapterIcon,
            chapterName,
            noOfQuestions,
            action
        )
    }
}
