/*
 * Builds one row of a test list. The lazy list passes its item scope and an index, and the class
 * looks up that test and shows it as a horizontal card with a fixed chapter-test icon, the title
 * and the description. Each card is padded 12 dp below. Tapping runs a TestClickAction built from
 * the test, the view model, the instruction-screen callback and the shared purchase-dialogue
 * state.
 */
package com.midalio.home.categories.third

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
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.StudyTestResponse
import org.jetbrains.compose.resources.painterResource

class CategoryThirdListItemContent(
    private val items: List<StudyTestResponse>,
    private val goTestInstructionScreen: (String) -> Unit,
    private val viewModel: CategoriesThirdViewModel,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within the range of items, or the lookup throws; scope is not used.
        val test = items[index]


        CardHorizontal(
            icon = painterResource(Res.drawable.icon_chapter_test_new),
            title = test.title.orEmpty(),
            caption = test.description,
            modifier = Modifier.padding(bottom = 12.dp),
            onClick = remember(test, goTestInstructionScreen, viewModel, showPurchaseDialogue) {
                // Remembered with the test and its three collaborators as keys, so the same action
                // is reused across recompositions until one of them changes.
                TestClickAction(
                    test = test,
                    viewModel = viewModel,
                    goTestInstructionScreen = goTestInstructionScreen,
                    showPurchaseDialogue = showPurchaseDialogue
                )
            }
        )
    }
}
