/*
 * Wraps SImageView for icon-sized images, with one overload for a Painter and one for an
 * ImageVector. Each turns the integer size into a square dp size added to the caller's modifier.
 * Each passes the description, scaling and color filter through unchanged. The default tint comes
 * from iconTintOnBackground(), read on each call.
 */
package com.selvario.components.icon

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageView
import com.selvario.components.utils.iconTintOnBackground
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Size is counted in dp. The default of 24 gives a 24.dp square, added after any modifiers the
 * caller supplies.
 */
@Composable
fun SIconView(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    size: Int = 24,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = iconTintOnBackground()
) {
    SImageView(
        painter,
        modifier = modifier.size(size.dp),
        contentDescription = contentDescription,
        colorFilter = colorFilter,
        contentScale = contentScale
    )
}

/**
 * Mirrors the Painter overload, but passes the vector as the named imageVector argument.
 */
@Composable
fun SIconView(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    size: Int = 24,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = iconTintOnBackground()
) {
    SImageView(
        imageVector = imageVector,
        modifier = modifier.size(size.dp),
        contentDescription = contentDescription,
        colorFilter = colorFilter,
        contentScale = contentScale
    )
}

/**
 * The body is empty, so this preview shows nothing.
 */
@Preview
@Composable
private fun SIconViewAsyncPreview() {}
