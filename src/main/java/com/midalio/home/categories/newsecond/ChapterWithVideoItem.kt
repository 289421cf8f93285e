/*
 * Renders one subject of a lazy list as a numbered chapter card whose body lists that subject's
 * videos. An instance holds the whole subject list plus a shared map of expanded flags keyed by
 * list index. Each call picks one entry by index and passes both callbacks down unchanged to the
 * card content.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.small_video
import com.selvario.models.home.SuggestedSubject
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import org.jetbrains.compose.resources.painterResource

class ChapterWithVideoItem(
    private val items: List<SuggestedSubject>,
    private val expandedStates: SnapshotStateMap<Int, Boolean>,
    private val nepaliFormatLocale: NepaliDateLocale,
    private val goVideoScreen: (videoId: String, data: String, isPaid: Boolean?, isPurchased: Boolean) -> Unit,
    private val toggle: (Int) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        // An index missing from the map counts as collapsed, so the map needs no entry for items
        // never touched.
        val isExpanded = expandedStates[index] ?: false
        // The card number is one-based, so index 0 shows as chapter 1, and a null video list shows
        // as "0 Videos".
        ChapterWithContentCard(
            index = index + 1, title = item.subjectName,
            icon = painterResource(Res.drawable.small_video),
            subtitle = "${item.videos?.size ?: 0} Videos",
            modifier = Modifier.padding(top = 24.dp),
            content = {
                ChapterVideoContent(
                    isExpanded = isExpanded,
                    subject = item,
                    nepaliFormatLocale = nepaliFormatLocale,
                    goVideoScreen = goVideoScreen,
                    toggle = toggle,
                    index = index
                )
            }
        )
    }
}
