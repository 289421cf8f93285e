/*
 * Draws one video row: a thumbnail with the duration laid over it, a text column, and at most one
 * trailing status icon. The isTictok flag only changes the thumbnail's shape, square for true and
 * wide for false. The trailing icon is chosen by a when whose branch order gives the
 * currently-playing marker priority over any lock. The composable keeps no state; every value
 * comes from the caller on each composition.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_video_currently_playing
import astra.composeapp.generated.resources.lock_round_open_solid
import astra.composeapp.generated.resources.lock_round_solid
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import org.jetbrains.compose.resources.painterResource

/**
 * One lesson video: thumbnail with its length, title, upload date and description, a lock
 * (closed when paid and not bought, open when bought) and a "New" badge.
 */
@Composable
fun VideoCard(
    thumbUrl: String,
    videoTime: String,
    videoTitle: String,
    date: String?,
    isTictok: Boolean,
    isLocked: Boolean?,
    isPurchased: Boolean,
    isShowNew: Boolean? = false,
    description: String = "",
    modifier: Modifier = Modifier,
    isCurrentlyPlaying: Boolean = false,
    onClick: () -> Unit = {}
) {
    Row(modifier = modifier.sClickable(onClick = onClick), verticalAlignment = Alignment.Top) {
        // BottomEnd alignment places the duration text in the thumbnail's bottom-right corner.
        Box(contentAlignment = Alignment.BottomEnd) {
            // Height is fixed at 72 dp, so isTictok=true gives a 72×72 square and false a 128×72
            // wide frame; the 8 dp rounded clip applies to both.
            SImageViewAsync(
                image = thumbUrl,
                size = null,
                modifier = Modifier
                    .width(if (isTictok) 72.dp else 128.dp)
                    .height(72.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            // The duration is declared after the image, so it is drawn on top of it, in
            // inverseOnSurface so that it contrasts with the picture.
            STextView(
                text = videoTime,
                modifier = Modifier.padding(4.dp),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.inverseOnSurface
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            STextView(
                text = videoTitle,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 2
            )
            // The default "" hides the description line; any non-empty text is capped at two
            // lines.
            if (description.isNotEmpty()) {
                STextView(text = description, style = MaterialTheme.typography.labelMedium, maxLines = 2)
            }
            // A null date leaves out its line.
            date?.let { STextView(text = it, style = MaterialTheme.typography.labelSmall) }
            if (isShowNew == true) {
                STextView(text = "New", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.error)
            }
        }
        when {
            // A playing video always shows the playing icon, even when it is paid and not bought.
            isCurrentlyPlaying -> SIconView(painter = painterResource(Res.drawable.icon_video_currently_playing), size = 18, colorFilter = null)
            // isLocked is nullable and only an explicit true reaches a lock; a locked video that
            // is not purchased shows the closed one.
            isLocked == true && !isPurchased -> SIconView(painter = painterResource(Res.drawable.lock_round_solid), size = 18)
            // This branch is reached only when locked and purchased, so it shows the open lock;
            // with isLocked false or null, no branch matches and no icon is drawn.
            isLocked == true -> SIconView(painter = painterResource(Res.drawable.lock_round_open_solid), size = 18)
        }
    }
}
