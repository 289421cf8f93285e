package com.midalio.home.video

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midalio.home.categories.newsecond.VideoCard
import com.selvario.common.handler.time.formatTime
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.ExpandableText
import com.selvario.components.text.STextView
import com.selvario.models.home.VideosResponse
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang

// Lays out a video's title, summary, notes, instructor and the list of other classes.
@Composable
private fun VideoContentSection(
    videoDetails: VideosResponse, videoList: List<VideosResponse>,
    expanded: Boolean, onExpandClick: () -> Unit,
    onNoteClick: (String) -> Unit, onVideoClick: (VideosResponse) -> Unit
) {
    // One locale is built per composition and reused for every card's date, with full Nepali month
    // and weekday names.
    val nepLocale = NepaliDateLocale(NepaliDatePickerLang.NEPALI, NepaliDateFormatStyle.FULL, NameFormat.FULL, NameFormat.FULL)
    // A tap anywhere in the column toggles expansion. animateContentSize eases the height change
    // over 200 ms when the title's line limit changes.
    Column(Modifier.fillMaxWidth().sClickable(onClick = onExpandClick).animateContentSize(tween(200, easing = FastOutSlowInEasing)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(Modifier.height(8.dp))
        // The title is capped at two lines until expanded. A missing name shows as blank rather
        // than failing.
        STextView(videoDetails.videoName ?: "", Modifier.padding(horizontal = 16.dp),
            textStyle = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            maxLines = if (expanded) Int.MAX_VALUE else 2)
        Spacer(Modifier.height(12.dp))
        STextView("Summary", Modifier.padding(horizontal = 16.dp),
            textStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium))
        Spacer(Modifier.height(6.dp))
        ExpandableText(videoDetails.description ?: "", Modifier.padding(horizontal = 16.dp),
            textStyle = MaterialTheme.typography.labelMedium,
            textColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f))
        // The notes row appears only when the note is neither null nor empty, so no empty row
        // reserves the 24 dp bottom gap.
        if (!videoDetails.note.isNullOrEmpty()) {
            // The notes row adds its items through this LazyRow's scope, passed as `this`.
            LazyRow(Modifier.padding(bottom = 24.dp)) { videoNotesRow(onNoteClick, videoDetails, this) }
        }
        Spacer(Modifier.height(12.dp))
        STextView("Instructor", Modifier.padding(horizontal = 16.dp),
            textStyle = MaterialTheme.typography.titleSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium))
        Spacer(Modifier.height(6.dp))
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            SImageViewAsync(videoDetails.instructorImage ?: "",
                modifier = Modifier.size(40.dp).clip(CircleShape).border(2.dp, Color.White, CircleShape))
            Spacer(Modifier.width(8.dp))
            Column(verticalArrangement = Arrangement.Center) {
                STextView(videoDetails.instructor ?: "", textColor = Color.Black,
                    textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium))
            }
        }
        // The divider and "All Classes" header are shown only when there is at least one other
        // video to list.
        if (!videoList.isNullOrEmpty()) {
            Spacer(Modifier.height(12.dp))
            HorizontalDivider(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.6f))
            Spacer(Modifier.height(12.dp))
            STextView("All Classes", Modifier.padding(horizontal = 16.dp),
                textStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium))
            // The list may include the video now shown. It stays in the list and is marked as
            // playing by matching ids rather than being filtered out.
            videoList.forEach { video ->
                VideoCard(video.thumbnail ?: "",
                    formatTime(video.duration), video.videoName ?: "",
                    video.uploadedAt?.takeIf { it.isNotEmpty() }?.let {
                        // A missing or empty upload time yields a null date, so the ISO conversion
                        // never runs on an empty string.
                        NepaliDateConverter.formatNepaliDate(NepaliDateConverter.getNepaliDateTimeFromIsoFormat(it).customCalendar, nepLocale)
                    }, false, video.isPaid, video.isPurchased, description = video.description ?: "",
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    isCurrentlyPlaying = video.id == videoDetails.id, onClick = { onVideoClick(video) })
            }
        }
    }
}
