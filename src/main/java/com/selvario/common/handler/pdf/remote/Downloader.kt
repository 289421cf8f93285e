/*
 * Downloads a URL's body into a local file on the IO dispatcher: download checks the HTTP status,
 * then saveToFile validates the destination and streams the bytes.
 */
package com.selvario.common.handler.pdf.remote

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@PublishedApi
internal object Downloader {
    /**
     * Download file from [url] and save to [dest]. An HTTP [HttpException] is thrown on non-2xx response
     */
    suspend fun download(url: URL, dest: File): Long = withContext(Dispatchers.IO) {
        val conn = url.openConnection() as HttpURLConnection

        conn.addRequestProperty(
            "User-Agent",
            "compose-pdf (https://compose-pdf.example)"
        )

        // Reading responseCode sends the request; any status outside 200 to 299, such as 404,
        // throws before the file is opened.
        if (conn.responseCode !in 200..299) {
            throw HttpException(conn.responseCode, conn.responseMessage)
        }

        saveToFile(conn, dest)
    }

    private suspend fun saveToFile(conn: HttpURLConnection, dest: File): Long {
        return withContext(Dispatchers.IO) {
            if (dest.exists()) {
                if (!dest.canWrite()) throw IOException("Cannot write to file: ${dest.absolutePath}")
                if (dest.isDirectory) throw IOException("Path already exists and is directory: ${dest.absolutePath}")
            }
            // A bare name such as "a.pdf" has no parent file and is rejected here.
            if (dest.parentFile == null) throw IOException("Only absolute paths are supported")

            val iStream = conn.inputStream

            dest.outputStream().use { os ->
                iStream.use {
                    // Copies with a 16384-byte buffer; the byte count it returns is what both
                    // functions return.
                    it.copyTo(os, 16384)
                }
            }
        }
    }
}
