package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.small_pdf

import com.selvario.models.home.SuggestedSubject

import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

import org.jetbrains.compose.resources.painterResource

/**
 * Lazy list item content: the list supplies the receiver scope and row index, and the index keys
 * both items and expandedStates.
 */
internal class ChapterWithNotesItemContent(
    private val items: List<SuggestedSubject>,
    private val expandedStates: SnapshotStateMap<Int, Boolean>,
    private val nepaliFormatLocale: NepaliDateLocale,
    private val goPDFScreen: (String, String, String, Boolean, Boolean) -> Unit,
    private val toggle: (index: Int) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // An index absent from the map counts as collapsed; reading the snapshot map here lets a
        // toggle recompose this row.
        val expanded = expandedStates[index] ?: false
        // Rows are numbered from 1, and null notes show as "0 Notes".
        ChapterWithContentCard(
            index = index + 1,
            title = item.subjectName,
            icon = painterResource(Res.drawable.small_pdf),
            subtitle = "${item.notes?.size ?: 0} Notes",
            modifier = Modifier.padding(top = 24.dp),
            content = {
                ChapterNotesCardContent(
                    item,
                    expanded,
                    index,
                    nepaliFormatLocale,
                    goPDFScreen,
                    toggle
                )()
            }
        )
    }
}
