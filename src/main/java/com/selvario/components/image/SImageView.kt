/*
 * Three composable overloads draw an image through Compose's Image with shared defaults: centered
 * alignment, Crop scaling, an empty description and an optional color filter. They differ only in
 * the image source. A painter is passed straight through, and a vector goes to Image's vector
 * overload. A bitmap is wrapped in a BitmapPainter that is kept across recompositions.
 */
package com.selvario.components.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale

@Composable
fun SImageView(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    colorFilter: ColorFilter? = null,
    contentScale: ContentScale = ContentScale.Crop
) {
    // contentScale is passed by position after the named alignment, so it must stay in the slot
    // matching Image's parameter order.
    Image(
        painter,
        contentDescription,
        modifier,
        alignment = Alignment.Center,
        contentScale,
        colorFilter = colorFilter
    )
}

@Composable
fun SImageView(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    colorFilter: ColorFilter? = null,
    contentScale: ContentScale = ContentScale.Crop
) {
    Image(
        imageVector,
        contentDescription,
        modifier,
        alignment = Alignment.Center,
        contentScale,
        colorFilter = colorFilter
    )
}

@Composable
fun SImageView(
    bitmap: ImageBitmap,
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    colorFilter: ColorFilter? = null,
    contentScale: ContentScale = ContentScale.Crop
) {
    // Keyed on bitmap, so the painter is rebuilt only when a different bitmap is passed. Otherwise
    // the same painter is reused on each recomposition.
    val painter = remember(bitmap) {
        BitmapPainter(image = bitmap, filterQuality = DrawScope.DefaultFilterQuality)
    }
    Image(
        painter,
        contentDescription,
        modifier,
        alignment = Alignment.Center,
        contentScale,
        colorFilter = colorFilter
    )
}
