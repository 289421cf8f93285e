/*
 * Renders the video at a given index as a fixed-size vertical card showing its thumbnail, name,
 * formatted duration and paid or purchased state. A remembered click handler opens the video
 * through the navigation callback.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selvario.common.handler.time.formatTime
import com.selvario.components.card.SCardTextVerticalVideo
import com.selvario.models.home.VideosResponse

class VideoItemContent(
    private val items: List<VideosResponse>,
    private val goVideoScreen: (String, String) -> Unit
) {

    @Composable
    operator fun invoke(
        levelScope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        val imageUrl = item.thumbnail
        val title = item.videoName
        // The raw duration is passed through formatTime before display.
        val duration = formatTime(item.duration)

        val paid = item.isPaid
        val purchased = item.isPurchased

        // Only a start inset of 16 dp is applied, with no end padding, so adjacent cards are
        // separated solely by this inset.
        SCardTextVerticalVideo(
            modifier = Modifier.padding(start = 16.dp),
            shouldShowPaidOrFree = true,
            image = imageUrl,
            text = title,
            duration = duration,
            width = 142,
            isPaid = paid,
            isPurchased = purchased,
            height = 260,
            textStyle = MaterialTheme.typography.labelLarge,
            onClick = remember(goVideoScreen, item) {
                // Recreated only when goVideoScreen or item changes, so recompositions reuse the
                // same handler.
                OpenVideoAction(
                    goVideoScreen = goVideoScreen,
                    video = item
                )
            }
        )
    }
}
