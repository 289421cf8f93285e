/*
 * Draws the notice at a given index as a transparent bordered card holding LiveNoticeItem,
 * preceded by a 16 dp gap.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selvario.components.card.SCard
import com.selvario.models.home.NoticeList

class NoticeItemContent(
    private val items: List<NoticeList>
) {

    @Composable
    operator fun invoke(
        levelScope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]

        // Only a status of exactly true shows the notice; false or null leave this index empty.
        if (item.status == true) {
            Spacer(Modifier.padding(top = 16.dp))
            // Unlike the live test cards, the border colour here is fixed and the card takes no
            // click handler.
            SCard(
                modifier = Modifier.padding(horizontal = 16.dp),
                // fully transparent container
                backgroundColor = Color(0xFF11AC5C).copy(alpha = 0f),
                borderColor = Color(0xFFDDDFEC),
                content = {
                    LiveNoticeItem(
                        liveNotice = item
                    )
                }
            )
        }
    }
}
