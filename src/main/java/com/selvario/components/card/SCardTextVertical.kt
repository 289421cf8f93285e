/*
 * Two composable cards each draw an image above an optional caption of at most two lines, wrapped
 * in SCard with its background and border colours set to zero alpha so only the content shows.
 * Both route a click through a remembered lambda that passes the id and the text to onClick, with
 * an empty string when the text is null. The video variant puts a centered Box over the image and
 * draws inside it, in order, a play icon, an optional paid or free badge at the bottom start and
 * an optional duration label at the bottom end. Its caption then takes the same fixed width as the
 * image.
 */
package com.selvario.components.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_video_play_button
import astra.composeapp.generated.resources.lock_round_open_solid
import astra.composeapp.generated.resources.lock_round_solid
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground
import com.selvario.components.utils.iconTintPrimary
import org.jetbrains.compose.resources.painterResource

/**
 * Stacks the image and the optional caption in a Column whose children are aligned horizontally by
 * contentAlignment; the image height comes from height, read as dp.
 */
@Composable
fun SCardTextVertical(
    modifier: Modifier = Modifier,
    image: String? = null,
    text: String? = null,
    id: String = "",
    height: Int = 200,
    width: Int = 150,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    onClick: (String, String) -> Unit = { _: String, _: String -> },
) {
    // copy(alpha = 0f) keeps the theme colour but makes it fully transparent. The click lambda is
    // remembered with onClick, id and text as keys, so it is rebuilt only when one of them
    // changes. For example, id "a1" with a null text calls onClick("a1", "").
    SCard(
        modifier = modifier,
        backgroundColor = MaterialTheme.colorScheme.background.copy(alpha = 0f),
        borderColor = MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0f),
        onClick = remember(onClick, id, text) {
            { onClick(id, text ?: "") }
        },
    ) {
        Column(
            horizontalAlignment = contentAlignment
        ) {
            // A null image is passed on as an empty string. The height is fixed, the width fills
            // the card, and Crop fills the rounded box without letterboxing.
            SImageViewAsync(
                image = image ?: "",
                modifier = Modifier
                    .height(height.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )

            // When text is null the caption is skipped entirely, so the 8dp top padding is not
            // left as a gap under the image.
            if (text != null) {
                STextView(
                    text = text,
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 2,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * isPaid and isPurchased are nullable, and only an explicit true counts for either. A null value
 * behaves the same as false.
 */
@Composable
fun SCardTextVerticalVideo(
    modifier: Modifier = Modifier,
    shouldShowPaidOrFree: Boolean = false,
    image: String? = null,
    text: String? = null,
    id: String = "",
    duration: String? = null,
    height: Int = 200,
    isPaid: Boolean? = false,
    isPurchased: Boolean? = false,
    width: Int = 150,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    contentAlignment: Alignment.Horizontal = Alignment.Start,
    onClick: (String, String) -> Unit = { _: String, _: String -> },
) {
    // The click handling matches SCardTextVertical: the remembered lambda passes id and text, or
    // an empty string when text is null.
    SCard(
        modifier = modifier,
        backgroundColor = MaterialTheme.colorScheme.background.copy(alpha = 0f),
        borderColor = MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0f),
        onClick = remember(onClick, id, text) {
            { onClick(id, text ?: "") }
        },
    ) {
        Column(
            horizontalAlignment = contentAlignment
        ) {
            // Box draws its children in declaration order, so each later child lies on top of the
            // earlier ones. Children without their own align modifier are centered by
            // contentAlignment, while the badge and the duration label pin themselves to corners
            // with align.
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                // A null image is passed on as an empty string. Both height and width are fixed
                // here, unlike SCardTextVertical.
                SImageViewAsync(
                    image = image ?: "",
                    modifier = Modifier
                        .height(height.dp)
                        .width(width.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )

                // The 48dp play icon has no align modifier, so it sits at the center of the image.
                SImageView(
                    painterResource(Res.drawable.icon_video_play_button),
                    modifier = Modifier.size(48.dp),
                )

                // The badge is drawn only when shouldShowPaidOrFree is true, and the empty branch
                // draws nothing. isPaid is read only inside the badge, so it has no effect while
                // this flag is false.
                if (!shouldShowPaidOrFree) {

                } else {
                    // The outer Box places the badge 6dp in from the image's bottom-start corner.
                    // The inner Box draws a red pill 26dp tall with 6dp corner radius and 6dp of
                    // horizontal padding around the Row.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 6.dp, bottom = 6.dp),
                        contentAlignment = Alignment.Center,
                        content = {
                            Box(
                                Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(Color(0xFFC00909))
                                    .padding(horizontal = 6.dp)
                                    .height(26.dp),

                                contentAlignment = Alignment.Center,
                                content = {
                                    Row(
                                        modifier = Modifier
                                            .padding(top = 5.dp, bottom = 6.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                        ){
                                        // The lock icon appears only for paid items. isPurchased
                                        // picks the open lock tinted with iconTintOnBackground, or
                                        // otherwise the closed lock tinted with iconTintPrimary. A
                                        // 5dp Spacer then separates the icon from the label.
                                        if (isPaid == true) {
                                            val lockPainter = if (isPurchased == true) painterResource(Res.drawable.lock_round_open_solid) else painterResource(Res.drawable.lock_round_solid)
                                            val tintColor = if (isPurchased == true) iconTintOnBackground() else iconTintPrimary()
                                            SIconView(
                                                lockPainter,
                                                size = 18,
                                                colorFilter = tintColor
                                            )
                                            Spacer(modifier = Modifier.width(5.dp))

                                        } else {
                                            // FREE (no lock icon)
                                        }

                                        // The label reads "Paid" only when isPaid is true and
                                        // "Free" in every other case, so a null isPaid shows
                                        // "Free". Paid text uses onSurface, and free text is white
                                        // on the red pill.
                                        STextView(
                                            text = if (isPaid == true) "Paid" else "Free",
                                            style = MaterialTheme.typography.labelMedium.copy(
                                                fontWeight = FontWeight.SemiBold
                                            ),
                                            maxLines = 1,
                                            color = if (isPaid == true) MaterialTheme.colorScheme.onSurface else Color.White
                                        )
                                    }
                                }
                            )
                        }
                    )
                }


                // The duration label is drawn only when duration is non-null, and the string is
                // shown exactly as given. It sits 6dp in from the bottom-end corner on an 18dp
                // black pill at 70% opacity, in 10sp white text.
                duration?.let { duration ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 6.dp, bottom = 6.dp),
                        contentAlignment = Alignment.Center,
                        content = {
                            Box(
                                Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(Color.Black.copy(0.7f))
                                    .padding(horizontal = 3.dp)
                                    .height(18.dp),
                                contentAlignment = Alignment.Center,
                                content = {
                                    STextView(
                                        text = duration,
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            fontSize = 10.sp
                                        ),
                                        color = Color.White
                                    )
                                }
                            )
                        }
                    )
                }
            }


            // The caption is given the same width in dp as the image, so its two lines wrap at the
            // image's edges. The 8dp start and end padding is applied inside that width; for
            // example, a width of 150 leaves 134dp for the text.
            if (text != null) {
                STextView(
                    text = text,
                    modifier = Modifier
                        .width(width.dp)
                        .padding(
                            start = 8.dp,
                            top = 8.dp,
                            end = 8.dp,
                        ),
                    color = MaterialTheme.colorScheme.onBackground,
                    maxLines = 2,
                    style = textStyle
                )
            }
        }
    }
}
