/*
 * Draws one entry of a lazy list of study tests as a horizontal card with a fixed chapter-test
 * icon. The class holds the test list, the navigation callback, the view model and the shared
 * dialogue state. Its invoke is called once per index from a lazy item scope. TestCardClick
 * handles the tap and receives the same MutableState that drives the purchase dialogue.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_chapter_test_new
import com.midalio.home.testlist.components.CardHorizontal
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.models.content.StudyTestResponse
import org.jetbrains.compose.resources.painterResource

internal class CategoryFourthTestItem(
    private val items: List<StudyTestResponse>,
    private val goTestInstructionScreen: (String) -> Unit,
    private val viewModel: CategoriesFourthViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie in items, so the lazy list's item count has to match items.size;
        // otherwise get throws IndexOutOfBoundsException.
        val model = items[index]
        // A tap opens the test instructions, or for a paid test not bought looks up its package
        // and shows the purchase dialogue (TestCardClick). The 12dp bottom padding spaces stacked
        // cards.
        CardHorizontal(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
            icon = painterResource(Res.drawable.icon_chapter_test_new),
            title = model.title ?: "",
            caption = model.description,
            onClick = TestCardClick(model, viewModel, goTestInstructionScreen, showPurchaseDialogue)
        )
    }
}
