/*
 * Loads a PDF from bytes with PDFBox and renders its pages to Compose bitmaps at two resolutions,
 * caching each result in a PageCache. load must finish before rendering: it closes any earlier
 * document, then publishes the page count and the loading and error flags as Compose state. Each
 * render method checks the page range and the cache first. On a miss it renders on the IO
 * dispatcher under one shared lock, so the single PDFRenderer never runs two renders at once.
 */
package com.selvario.common.handler.pdfrender

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer

class PdfState {
    var document: PDDocument? = null
        private set
    var renderer: PDFRenderer? = null
        private set
    var totalPages by mutableIntStateOf(0)
        private set
    var isLoading by mutableStateOf(true)
        private set
    var error by mutableStateOf<String?>(null)
        private set


    internal val cache = PageCache(maxSize = 10)
    /**
     * Monitor shared by both render paths, so low- and high-quality renders are serialized.
     */
    private val renderLock = Any()


    companion object {
        // At 72 DPI one PDF point becomes one pixel, so a 612x792-point page renders at 612x792
        // pixels; at 150 DPI it is 1275x1650.
        const val LOW_DPI = 72f
        const val HIGH_DPI = 150f
    }


    suspend fun load(bytes: ByteArray) = withContext(Dispatchers.IO) {
        try {
            isLoading = true
            error = null
            // Closing first empties the cache, so bitmaps from the previous file are never
            // returned for the new one.
            close()
            document = PDDocument.load(bytes)
            renderer = PDFRenderer(document)
            totalPages = document?.numberOfPages ?: 0
            isLoading = false
        } catch (e: Exception) {
            error = e.message
            isLoading = false
        }
    }


    suspend fun renderPageLowQuality(index: Int): ImageBitmap? {
        // Before a successful load totalPages is 0, so every index is rejected here.
        if (index < 0 || index >= totalPages) return null

        // Check cache first
        cache.getLow(index)?.let { return it }

        return withContext(Dispatchers.IO) {
            try {
                synchronized(renderLock) {
                    // A null renderer (not loaded or closed) yields null and nothing is cached.
                    val bitmap = renderer?.renderImageWithDPI(index, LOW_DPI, ImageType.RGB)
                        ?.toComposeImageBitmap()
                    bitmap?.also { cache.putLow(index, it) }
                }
            } catch (e: Exception) {
                // Render failures are logged and become null, the same result the caller gets for
                // an out-of-range page.
                e.printStackTrace()
                null
            }
        }
    }

    suspend fun renderPageHighQuality(index: Int): ImageBitmap? {
        if (index < 0 || index >= totalPages) return null

        // Check cache first
        cache.getHigh(index)?.let {
            return it
        }

        return withContext(Dispatchers.IO) {
            try {
                synchronized(renderLock) {
                    val bitmap = renderer?.renderImageWithDPI(index, HIGH_DPI, ImageType.RGB)
                        ?.toComposeImageBitmap()
                    bitmap?.also {
                        cache.putHigh(index, it)
                        cache.clearHighExcept(index)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    fun close() {
        // The cache is cleared before closing, and close errors are swallowed so the references
        // are always reset.
        cache.clear()
        try {
            document?.close()
        } catch (_: Exception) {
        }
        document = null
        renderer = null
    }
}
