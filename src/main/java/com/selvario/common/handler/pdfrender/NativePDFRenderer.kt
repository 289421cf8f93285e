/*
 * Shows a PDF as a lazy column of page images. One effect loads bytes into a remembered PdfState,
 * either directly or after a download. The Box then shows an error, a spinner or the page list, in
 * that order of precedence. Each visible page renders itself in two passes and records its aspect
 * ratio in a map that all pages share, so placeholders keep the right height.
 */
package com.selvario.common.handler.pdfrender

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.pdf.util.downloadPdf
import kotlinx.coroutines.launch
import norderio.videoplayer.model.WatermarkConfig
import norderio.videoplayer.ui.video.controls.MovingWatermark
import java.net.URL

/**
 * Renders a PDF's pages (PDFBox through [PdfState]) in a scrolling column: from [pdfByteArray] when
 * given, otherwise downloaded from [pdfUrl] (then [onDownloadComplete] runs). A page shows at low
 * DPI first and is redrawn at high DPI. [watermarkContent], when given, moves over the pages.
 * Callers name the inputs either pdfData/url or pdfByteArray/pdfUrl.
 */
@Composable
fun NativePDFRenderer(
    pdfData: ByteArray? = null,
    url: String? = null,
    onDownloadComplete: () -> Unit = {},
    pdfByteArray: ByteArray? = pdfData,
    pdfUrl: String? = url,
    watermarkContent: (@Composable () -> Unit)? = null,
) {
    // The PdfState survives recomposition and is released through the DisposableEffect below.
    val state = remember { PdfState() }
    val scope = rememberCoroutineScope()
    var downloadError by remember { mutableStateOf<String?>(null) }
    // Each drawn page's width / height, so a page that scrolls back into view holds its own size
    // while it is drawn again; a placeholder of another size would move the list under the wheel.
    val ratios = remember(pdfByteArray, pdfUrl) { mutableMapOf<Int, Float>() }
    // PdfStateDisposable supplies the DisposableEffectResult, so its disposal runs when this
    // composable leaves composition.
    DisposableEffect(state) { PdfStateDisposable(state) }

    // Keyed on both inputs, so new bytes or a new URL restart loading. Bytes win when both are
    // given, and with no bytes a null or empty URL loads nothing.
    LaunchedEffect(pdfByteArray, pdfUrl) {
        if (pdfByteArray != null) {
            state.load(pdfByteArray)
        } else if (!pdfUrl.isNullOrEmpty()) {
            // On completion, the composable's own scope loads the file's bytes and deletes the
            // file, and only after that calls onDownloadComplete.
            scope.downloadPdf(
                URL(pdfUrl),
                onError = { downloadError = "Unable to download the PDF" },
                onComplete = { file ->
                    scope.launch {
                        state.load(file.readBytes())
                        file.delete()
                        onDownloadComplete()
                    }
                }
            )
        }
    }

    val focusRequester = remember { FocusRequester() }
    val requestFocus = remember { BottomNavBarFocusRequest(focusRequester) }
    // Focus is requested only once pages exist, because the focusable LazyColumn is composed only
    // when there is neither an error nor loading. Since the effect is keyed on totalPages, it runs
    // again when a new document's page count arrives.
    LaunchedEffect(state.totalPages) { if (state.totalPages > 0) requestFocus() }

    Box(Modifier.fillMaxSize()) {
        // A download failure is shown ahead of any error from PdfState.
        val error = downloadError ?: state.error
        when {
            error != null -> Text(error, Modifier.align(Alignment.Center))
            state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            else -> LazyColumn(
                Modifier.fillMaxSize().focusRequester(focusRequester).focusable(),
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(state.totalPages) { index -> PdfPage(state, index, ratios) }
            }
        }
        // The watermark is drawn after the column inside the Box, so it sits above the pages.
        watermarkContent?.let { MovingWatermark(WatermarkConfig(it)) }
    }
}

/**
 * Renders one page with a low-quality pass followed by a high-quality pass, and shows a sized
 * placeholder until the first pass finishes.
 */
@Composable
private fun PdfPage(state: PdfState, index: Int, ratios: MutableMap<Int, Float>) {
    // produceState restarts on a new state or index and is cancelled when the item leaves the lazy
    // list, so a page scrolled back into view starts again from null.
    val page by produceState<ImageBitmap?>(null, state, index) {
        // The low pass records the ratio: a 600×800 bitmap stores 0.75, which a later placeholder
        // for this page then uses.
        value = state.renderPageLowQuality(index)?.also { ratios[index] = it.width.toFloat() / it.height }
        // A null high pass keeps the low bitmap instead of blanking the page.
        value = state.renderPageHighQuality(index) ?: value
    }
    // The value is copied to a local so the null check can smart-cast, which a delegated property
    // does not allow.
    val bitmap = page
    if (bitmap == null) {
        // Until it is rendered, a page holds its place at its last drawn size, or A4 proportions.
        Box(Modifier.fillMaxWidth().aspectRatio(ratios[index] ?: (1f / 1.414f)).background(Color.White))
    } else {
        // Height follows the bitmap's own ratio at full width, so the low and high passes of a
        // page keep the same height.
        Image(
            bitmap, contentDescription = "Page ${index + 1}",
            modifier = Modifier.fillMaxWidth().aspectRatio(bitmap.width.toFloat() / bitmap.height),
            contentScale = ContentScale.FillWidth
        )
    }
}
