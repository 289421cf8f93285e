/*
 * Renders one subject's videos as a column of cards, plus a button that expands or collapses the
 * list. Collapsed, only the first two videos show. Each card turns the ISO upload time into a
 * Nepali-calendar date string in the given locale. Tapping a card sends its id, the whole video
 * encoded as JSON, and its paid and purchased flags to goVideoScreen. The caller owns isExpanded;
 * the button only reports this subject's index through toggle.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selvario.common.handler.time.formatTime
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.VideosResponse

import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Composable
internal fun ChapterVideoContent(
    isExpanded: Boolean,
    subject: SuggestedSubject,
    nepaliFormatLocale: NepaliDateLocale,
    goVideoScreen: (String, String, Boolean?, Boolean) -> Unit,
    toggle: (Int) -> Unit,
    index: Int
) {
    Column {
        // For example, five videos collapsed give two cards and expanded give five; a null list
        // renders no cards and no button.
        val displayedContent = if (isExpanded) subject.videos else subject.videos?.take(2)
        displayedContent?.forEach { video: VideosResponse ->
            VideoCard(
                thumbUrl = video.thumbnail ?: "",
                videoTime = formatTime(video.duration),
                videoTitle = video.videoName ?: "",
                date = video.uploadedAt
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // Reached only for a non-empty uploadedAt; a null or empty value passes a
                        // null date to VideoCard.
                        NepaliDateConverter.formatNepaliDate(
                            NepaliDateConverter
                                .getNepaliDateTimeFromIsoFormat(it)
                                .customCalendar,
                            nepaliFormatLocale
                        )
                    },
                isTictok = false,
                isLocked = video.isPaid,
                isPurchased = video.isPurchased,
                isShowNew = video.isShowNew,
                description = video.description ?: "",
                modifier = Modifier.padding(top = 16.dp)
            ) {
                // A video with a null id renders normally but does nothing when tapped.
                video.id?.let { videoId ->
                    goVideoScreen(
                        videoId,
                        Json.encodeToString(video),
                        video.isPaid,
                        video.isPurchased
                    )
                }
            }
        }

        // This threshold matches take(2) above, so three videos show a button and two show none.
        subject.videos?.size?.let { videoCount ->
            if (videoCount > 2) {
                val btnText = if (isExpanded) "See less videos" else "See more videos"
                // The index tells the caller which subject's expansion to flip.
                SSecondaryButton(
                    text = btnText,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .height(38.dp)
                        .fillMaxWidth(),
                    unFilledTextColor = MaterialTheme.colorScheme.primary,
                    onClick = { toggle(index) }
                )
            }
        }
    }
}
