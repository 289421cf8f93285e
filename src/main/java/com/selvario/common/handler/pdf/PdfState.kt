package com.selvario.common.handler.pdf

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Wrapper that displays rendered PDF pages
 */
@Stable
interface PdfState : AutoCloseable {
    /**
     * Number of pages in the loaded PDF
     */
    val pageCount: Int

    /**
     * Render a page of the PDF [index] into a [Painter]
     */
    fun renderPage(index: Int): Painter
}
