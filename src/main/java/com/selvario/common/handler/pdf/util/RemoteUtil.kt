/*
 * Downloads a URL into a new temporary .pdf file inside a launched coroutine, passing the file to
 * onComplete or calling onError on any throwable.
 */
package com.selvario.common.handler.pdf.util

import com.selvario.common.handler.pdf.remote.Downloader
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

inline fun CoroutineScope.downloadPdf(
    url: URL,
    crossinline onError: () -> Unit,
    crossinline onComplete: (File) -> Unit
) {
    launch {
        try {
            // For example, /docs/ab.pdf yields ab, which is below createTempFile's three-character
            // prefix minimum, so PdfFile is used instead.
            val name = url.path.split("/").lastOrNull()?.removeSuffix(".pdf")?.takeIf { it.length >= 3 } ?: "PdfFile"
            val file = File.createTempFile(
                name, ".pdf"
            )
            Downloader.download(url, file)
            onComplete(file)
        } catch (e: Throwable) {
            e.printStackTrace()
            onError()
        }
    }
}
