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

/**
 * Instances serve as a list item-content lambda. Index must lie within items, or the lookup
 * throws.
 */
internal class CategoryFourthTestItem(
    private val items: List<StudyTestResponse>,
    private val goTestInstructionScreen: (String) -> Unit,
    private val viewModel: CategoriesFourthViewModel,
    private val showPurchaseDialogue: MutableState<Boolean>
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val model = items[index]
        // A tap either records the item id (-1 when null) and shows the purchase dialogue, or
        // opens the test instructions, with a null id passed as an empty string. The 12dp bottom
        // padding spaces stacked cards.
        CardHorizontal(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
            image = painterResource(Res.drawable.icon_chapter_test_new),
            title = model.title ?: "",
            subtitle = model.description,
            onClick = {
                model.handlePurchaseOrAccess(
                    onPurchaseRequest = { id ->
                        viewModel.addActiveItemId(id ?: -1)
                        showPurchaseDialogue.value = true
                    },

                    onAccess = { id ->
                        goTestInstructionScreen(id ?: "")
                    }
                )
            }
        )
    }
}
