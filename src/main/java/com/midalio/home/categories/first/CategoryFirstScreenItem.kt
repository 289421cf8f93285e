/*
 * Shows one entry of a test list as a horizontal card with a fixed icon, its title and its
 * description. The card's item is looked up by position in the held list. The card's tap handler
 * is built by TestItemClick from the test, the view model, the navigation callback and the shared
 * purchase-dialogue state.
 */
package com.midalio.home.categories.first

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
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.content.StudyTestResponse
import org.jetbrains.compose.resources.painterResource

// Renders one test card of the category's lazy list.
class CategoryFirstScreenItem(
    private val items: List<StudyTestResponse>,
    private val goTestInstructionScreen: (String) -> Unit,
    private val viewModel: CategoriesFirstViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or this lookup throws.
        val item = items[index]
        // A null title is shown as an empty string, while the description is passed on unchanged.
        CardHorizontal(
            modifier = Modifier.padding(bottom = 12.dp),
            icon = painterResource(Res.drawable.icon_chapter_test_new),
            title = item.title ?: "",
            caption = item.description,
            onClick = remember(item, goTestInstructionScreen, viewModel, showPurchaseDialogue) {
                // The remember keys cause this handler to be rebuilt only when the item, callback,
                // view model or dialogue state changes, so recompositions reuse the same object.
                TestItemClick(
                    test = item,
                    viewModel = viewModel,
                    goTestInstructionScreen = goTestInstructionScreen,
                    showPurchaseDialogue = showPurchaseDialogue
                )
            }
        )
    }

}
