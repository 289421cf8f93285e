/*
 * Draws the body of a live-test card in one of two looks, chosen by whether shouldAllowStudents is
 * true. When it is true, the card has a horizontal gradient background, a solid "• Live Test"
 * pill, a white title, a "Currently Live" line with the course name and an animated hammer.
 * Otherwise the background stays plain, the pill is dimmed and reads "Upcoming Live Test", the
 * title is black, and the start date is shown as a formatted Nepali date-time in the given locale.
 * While the shared CommonUiState reports isZoomLoading, a small progress spinner takes the place
 * of the trailing icon, and the content recomposes as that state changes.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.background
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
import astra.composeapp.generated.resources.icon_test_hammer
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.image.SImageView
import com.selvario.components.text.STextView
import com.selvario.models.content.StudyTestResponse
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import org.jetbrains.compose.resources.painterResource

/**
 * shouldAllowStudents is a nullable Boolean that is always compared with == true, so null falls
 * into the same upcoming branch as false.
 */
@Composable
internal fun LiveTestCardContent(
    liveTest: StudyTestResponse,
    commonUiState: State<CommonUiState>,
    customFormatLocale: NepaliDateLocale
) {
    // Card Content
    Box(
        modifier = Modifier.then(
            if (liveTest.shouldAllowStudents == true) {
                // Only the live state gets the gradient; the else branch chains an empty Modifier
                // so nothing is added. The background comes before padding in the chain, so the
                // gradient also fills the 12dp and 8dp padded edges.
                Modifier.background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF202135),
                            Color(0xFF361D2E),
                            Color(0xFF9D090B)
                        )
                    )
                )
            } else {
                Modifier
            }
        ).padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column all the width the trailing spinner or icon does not
            // use, so the icon stays at the row's end at its own size.
            Column(Modifier.weight(1f)) {
                Spacer(Modifier.height(8.dp))

                // Live Badge
                val pillBackgroundColor = if (liveTest.shouldAllowStudents == true) {
                    MaterialTheme.colorScheme.primary
                } else {
                    // The upcoming pill uses the primary colour at half alpha, while its text
                    // keeps the full onPrimary colour.
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                }

                // Clipping comes before the background so the pill fill takes the 6dp rounded
                // corners, and the height is fixed at 21dp for the 16sp label.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(color = pillBackgroundColor)
                        .padding(horizontal = 6.dp)
                        .height(21.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (liveTest.shouldAllowStudents == true) {
                        STextView(
                            text = "\u2022 Live Test",
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontSize = 16.sp
                            ),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    } else {
                        STextView(
                            text = "Upcoming Live Test",
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontSize = 16.sp
                            ),
                            color = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }

                Spacer(Modifier.height(8.dp))

                // Title
                STextView(
                    text = liveTest.title ?: "",
                    modifier = Modifier.alpha(0.9f),
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = if (liveTest.shouldAllowStudents == true) Color.White else Color.Black
                )

                Spacer(Modifier.height(8.dp))

                // Date and Course
                if (liveTest.shouldAllowStudents == true) {
                    // Already went Live.
                    Row(verticalAlignment = Alignment.Top) {
                        STextView(
                            text = "Currently Live | ${liveTest.courses?.courseName}",
                            modifier = Modifier.alpha(1f),
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontSize = 14.sp
                            ),
                            color = Color.White
                        )
                    }
                } else {
                    // startDate is turned into a string, read as an ISO timestamp, converted to a
                    // Nepali date-time and then formatted with customFormatLocale. None of this is
                    // remembered, so it runs again on every recomposition of this branch.
                    val scheduledTime =
                        NepaliDateConverter.formatNepaliDateTime(
                            NepaliDateConverter.getNepaliDateTimeFromIsoFormat(
                                liveTest.startDate.toString()
                            ), customFormatLocale
                        )

                    STextView(
                        text = "Start at: $scheduledTime | ${liveTest.courses?.courseName}",
                        modifier = Modifier.alpha(1f),
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 16.sp
                        )
                    )
                }
            }
            // The loading check comes before the live check, so the spinner shows in both live and
            // upcoming states while isZoomLoading is true.
            if (commonUiState.value.isZoomLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.surfaceContainerHighest,
                    trackColor = MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0.2f)
                )
            } else {
                if (liveTest.shouldAllowStudents == true) {
                    // Live tests show the animated hammer loop, and upcoming tests show the still
                    // hammer drawable.
                    AnimatedHammerSwingLoop()
                } else {
                    SImageView(
                        painter = painterResource(Res.drawable.icon_test_hammer),
                    )
                }
            }
        }
    }
}
