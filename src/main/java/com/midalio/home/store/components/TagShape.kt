/*
 * Draws a tag outline with a pointed left end at half height and a rounded right end, returned as
 * a generic path outline.
 */
package com.midalio.home.store.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TagShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path =
            Path().apply {
                moveTo(0f, size.height / 2)
                lineTo(size.height / 2, 0f)
                lineTo(size.width, 0f)
                // A half circle fills a height-sized square at the right edge, sweeping clockwise
                // from its top to its bottom; for a 100x20 size it runs from (90,0) through
                // (100,10) to (90,20).
                arcTo(Rect(Offset(size.width - size.height, 0f), Size(size.height, size.height)), -90f, 180f, false)
                lineTo(size.height / 2, size.height)
                close()
            }

        return Outline.Generic(path)
    }
}
