/*
 * Renders one dashboard card row for a Zoom meeting, switching its whole look on whether isLive is
 * exactly true. A live meeting gets a primary-colour gradient background, white text, a "Currently
 * Live | Join" line and AnimatedArrowRightLoop at the trailing end. Any other value, null
 * included, gets no background, black text, a start time in the Nepali calendar and a clock
 * drawable. The only outside state read is commonUiState, whose isZoomLoading flag swaps the
 * trailing icon for a spinner; reading it through State lets the row recompose when that flag
 * changes.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.video_clock_solid
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.image.SImageView
import com.selvario.components.text.STextView
import com.selvario.models.zoom.ZoomListResponse
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import org.jetbrains.compose.resources.painterResource

@Composable
internal fun DashboardLiveCardContent(
    zoomMeeting: ZoomListResponse,
    commonUiState: State<CommonUiState>,
    customFormatLocale: NepaliDateLocale
) {
    // The conditional background is chained before the padding with then, so the gradient fills
    // the whole row including its 12dp by 8dp padding, not just the content area.
    Row(
        modifier = (if (zoomMeeting.isLive == true) {
            // The gradient runs left to right from primary at 0.9 alpha to fully opaque primary,
            // giving a slight fade at the start edge.
            Modifier.background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.9f),
                        MaterialTheme.colorScheme.primary.copy(alpha = 1.0f)
                    )
                )
            )
        } else {
            Modifier
        })
                then
                Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Weight 1f hands the text column all width left after the trailing spinner or icon, so a
        // long topic wraps instead of pushing the icon off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(8.dp))

            // Clip comes before background so the badge fill takes the 6dp rounded corners, and
            // the badge is held at a fixed 21dp tall; when not live the fill drops to half-alpha
            // secondaryContainer.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        color = if (zoomMeeting.isLive == true)
                            MaterialTheme.colorScheme.secondaryContainer
                        else MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                    )
                    .padding(horizontal = 6.dp, vertical = 0.dp)
                    .height(21.dp),
                contentAlignment = Alignment.Center
            ) {

                if (zoomMeeting.isLive == true) {
                    STextView(
                        text = "• Live Class",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 16.sp
                        ),
                        color = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                } else {
                    STextView(
                        text = "Upcoming Live Class",
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 16.sp
                        ),
                        color = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                }
            }

            // A null or empty instructors list skips both the spacer and the byline; when the list
            // has entries only the first instructor's name is shown and the rest are ignored.
            if (zoomMeeting.instructors?.isNotEmpty() == true) {
                Spacer(Modifier.height(4.dp))

                STextView(
                    text = "by : ${zoomMeeting.instructors[0].name}",
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 12.sp
                    ),
                    color = if (zoomMeeting.isLive == true) Color.White else Color.Black
                )
            }



            Spacer(Modifier.height(8.dp))

            // A null topic renders as an empty string, so the spacers above and below it still
            // keep the layout the same height pattern.
            STextView(
                text = zoomMeeting.topic ?: "",
                modifier = Modifier.alpha(0.9f),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                color = if (zoomMeeting.isLive == true) Color.White else Color.Black
            )

            Spacer(Modifier.height(8.dp))

            if (zoomMeeting.isLive == true) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    STextView(
                        text = "Currently Live | Join",
                        modifier = Modifier.alpha(1.0f),
                        color = Color.White,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 14.sp
                        ),
                    )
                }
            } else {
                // The start time is turned into a string, parsed as an ISO date-time by
                // NepaliDateConverter and formatted with customFormatLocale, so the caller's
                // locale decides how the Nepali date reads; unlike the other texts, this one sets
                // no colour of its own.
                STextView(
                    text = "Start at: ${
                        NepaliDateConverter.formatNepaliDateTime(
                            dateNepaliDateTime = NepaliDateConverter.getNepaliDateTimeFromIsoFormat(
                                zoomMeeting.startTime.toString()
                            ),
                            locale = customFormatLocale
                        )
                    } | Wait",
                    modifier = Modifier.alpha(1.0f),
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 16.sp
                    )
                )
            }
            Spacer(Modifier.height(8.dp))
        }

        // While isZoomLoading is true the 24dp spinner replaces whichever trailing icon would
        // otherwise show, whatever the value of isLive.
        if (commonUiState.value.isZoomLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.surfaceContainerHighest,
                trackColor = MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0.2f)
            )
        } else {
            if (zoomMeeting.isLive == true) {
                AnimatedArrowRightLoop()
            } else {
                SImageView(
                    painterResource(Res.drawable.video_clock_solid)
                )
            }
        }
    }
}
