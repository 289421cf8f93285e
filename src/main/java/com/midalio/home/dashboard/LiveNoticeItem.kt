/*
 * Renders one live notice as a row: a column holding a fixed error-tinted "Notice" badge, the
 * notice title and the notice body, followed by a notification icon at the row's end. The
 * composable reads only the title and notice text from the given NoticeList and keeps no state of
 * its own.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_notification

import com.selvario.components.image.SImageView
import com.selvario.components.text.STextView
import com.selvario.models.home.NoticeList

import org.jetbrains.compose.resources.painterResource

@Composable
fun LiveNoticeItem(liveNotice: NoticeList) {

    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the column all the width left after the icon is measured, so long
            // titles or bodies wrap inside the column instead of pushing the icon out of the row.
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // Clip comes before background so the tint is drawn inside the 6dp rounded
                // corners. Because padding comes before height, the 21dp height applies to the
                // area inside the 6dp side insets, and zero vertical padding keeps the badge
                // exactly 21dp tall.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            MaterialTheme.colorScheme.error.copy(alpha = .5f)
                        )
                        .padding(horizontal = 6.dp, vertical = 0.dp)
                        .height(21.dp),
                    contentAlignment = Alignment.Center // Center text inside the Box
                ) {
                    STextView(
                        text = "\u2022 Notice",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 16.sp,
                        ),
                        color = MaterialTheme.colorScheme.onError,
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A null title or notice falls back to an empty string, so the text slot still
                // renders and the 8dp spacers keep their gaps.
                STextView(
                    text = liveNotice.title ?: "",
                    modifier = Modifier.alpha(.9f),
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(8.dp))
                STextView(
                    text = liveNotice.notice ?: "",
                    modifier = Modifier.alpha(1f),
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 16.sp
                    )
                )
            }
            // The Row's vertical centering lines this icon up with the middle of the whole text
            // column, not with the badge or the title.
            SImageView(
                painter = painterResource(Res.drawable.icon_notification),
            )
        }
    }

}
