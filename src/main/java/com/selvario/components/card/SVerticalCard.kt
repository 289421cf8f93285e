/*
 * Two overloads build the same vertical card: a rounded, fixed-size image on top, a 4 dp gap, then
 * a title, laid out in a Column aligned top-start. One overload passes a String to
 * SImageViewAsync, and the other draws a Painter directly. Both hand the title to
 * SVerticalCardBottomTextTitle with a 96 dp width.
 */
package com.selvario.components.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView

@Composable
fun SVerticalCard(
    image: String,
    title: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image is 120 by 180 dp, clipped to 12 dp rounded corners, so the 96 dp title stops
        // 24 dp short of the image's right edge.
        SImageViewAsync(
            image,
            Modifier
                .width(120.dp)
                .height(180.dp)
                .clip(
                    RoundedCornerShape(12.dp)
                ),
        )

        Spacer(modifier = Modifier.height(4.dp))

        SVerticalCardBottomTextTitle(title = title, 96.dp)
    }
}

@Composable
fun SVerticalCard(
    image: Painter,
    title: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This variant is smaller, at 100 by 150 dp, and ContentScale.Crop fills the box at the
        // image's aspect ratio, trimming overflow around the center.
        Image(
            image,
            "",
            Modifier
                .width(100.dp)
                .height(150.dp)
                .clip(
                    RoundedCornerShape(12.dp)
                ),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(4.dp))

        SVerticalCardBottomTextTitle(title = title, 96.dp)
    }
}

@Composable
fun SVerticalCardBottomTextTitle(title: String, size: Dp) {
    // The fixed width makes long titles wrap, and text past two lines ends in an ellipsis.
    STextView(
        title,
        Modifier.width(size),
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}
