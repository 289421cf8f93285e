package com.midalio.home.store.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Builds the same pointed-left, round-right tag path as TagShape and returns it as a generic
 * outline.
 */
class TagShapeNew : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path().apply {
            // For a 100x20 size the path goes (0,10), (10,0) and (100,0), arcs around the center
            // (90,10) to (90,20), then goes to (10,20) and closes back at the point.
            moveTo(0f, size.height / 2)
            lineTo(size.height / 2, 0f)
            lineTo(size.width, 0f)
            arcTo(Rect(
                Offset(size.width - size.height, 0f),
                Size(size.height, size.height)),
                -90f, 180f, false)
            lineTo(size.height / 2, size.height)
            close()
        }
        return Outline.Generic(path)
    }
}
