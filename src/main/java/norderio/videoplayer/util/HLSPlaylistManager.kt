/*
 * Fetches an HLS playlist, picks the lowest-bandwidth variant when given a master playlist, and
 * turns the media playlist into segments with resolved URLs, durations, start times and IVs. parse
 * must run first to fill segments and totalDuration. The download methods then fetch one segment
 * over the shared OkHttp client and, if it is encrypted, AES-CBC decrypt it with the constructor
 * key. shutdown sets a volatile flag that makes later parse and download calls return false or
 * null, and it shuts down the client's executor and connection pool.
 */
package norderio.videoplayer.util

import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class HLSPlaylistManager(
    private val aesKey: ByteArray,
    private val headers: Map<String, String>? = null
) {

    /**
     * These substrings mark a URL as a playlist request; they are matched case-insensitively to
     * decide which headers to leave out.
     */
    private val m3u8Patterns = listOf(
        "master.m3u8",
        "_360p.m3u8",
        "_480p.m3u8",
        "_720p.m3u8",
        "_1080p.m3u8"
    )

    /**
     * Replaced by each successful parse; a parse that fails keeps the earlier list.
     */
    private var _segments: List<HLSSegment> = emptyList()
    val segments: List<HLSSegment> get() = _segments

    private var _totalDuration: Double = 0.0
    val totalDuration: Double get() = _totalDuration

    /**
     * Volatile, so a flag set on one thread is seen by calls started on other threads.
     */
    @Volatile private var isShutdown = false

    private val client: OkHttpClient by lazy { createTrustedClient() }

    /**
     * Runs on the caller's thread; any download, HTTP or decryption failure is printed and becomes
     * null.
     */
    fun downloadAndDecryptBlocking(segment: HLSSegment): ByteArray? {
        if (isShutdown) return null
        return try {
            val data = downloadBinaryOkHttp(segment.url)
            if (segment.isEncrypted) decryptSegment(data, segment.iv) else data
        } catch (e: Exception) {
            e.printStackTrace(); null
        }
    }

    /**
     * Works like the blocking variant but runs on Dispatchers.IO and drops the error without
     * printing it.
     */
    suspend fun downloadAndDecrypt(segment: HLSSegment): ByteArray? =
        withContext(Dispatchers.IO) {
            if (isShutdown) return@withContext null
            try {
                val data = downloadBinaryOkHttp(segment.url)
                if (segment.isEncrypted) decryptSegment(data, segment.iv) else data
            } catch (e: Exception) { null }
        }

    private fun downloadBinaryOkHttp(url: String): ByteArray {
        val requestBuilder = Request.Builder().url(url)

        val isM3u8 = m3u8Patterns.any { url.contains(it, ignoreCase = true) }

        // Playlist requests leave out headers whose name contains "user"
        headers?.forEach { (k, v) ->
            if (isM3u8 && k.contains("user", ignoreCase = true)) return@forEach
            requestBuilder.addHeader(k, v)
        }

        // This is a synchronous call; on failure the response is closed here, while on success
        // reading bytes() consumes and closes the body.
        val res = client.newCall(requestBuilder.build()).execute()
        if (!res.isSuccessful) {
            res.close()
            throw IOException("HTTP")
        }
        return res.body?.bytes() ?: throw IOException("Empty body")
    }

    private fun decryptSegment(data: ByteArray, iv: ByteArray?): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"),
            IvParameterSpec(iv ?: ByteArray(16)))
        // doFinal removes the PKCS5 padding and throws on bad padding or length, which the callers
        // turn into null.
        return cipher.doFinal(data)
    }

    suspend fun parse(hlsUrl: String): Boolean = withContext(Dispatchers.IO) {
        if (isShutdown) return@withContext false
        try {
            val masterContent = downloadText(hlsUrl)

            // Any variant tag marks a master playlist; otherwise the URL is already the media
            // playlist, and its content is reused without a second download.
            val mediaPlaylistUrl = if (masterContent.contains("#EXT-X-STREAM-INF"))
                parseLowestQualityUrl(masterContent, hlsUrl) else hlsUrl

            val mediaContent = if (mediaPlaylistUrl == hlsUrl) masterContent
            else downloadText(mediaPlaylistUrl)

            _segments = parseMediaPlaylist(mediaContent, mediaPlaylistUrl)

            _totalDuration = _segments.sumOf { it.duration }

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private suspend fun downloadText(url: String): String =
        withContext(Dispatchers.IO) {
            String(downloadBinaryOkHttp(url), Charsets.UTF_8)
        }

    private fun parseLowestQualityUrl(content: String, baseUrl: String): String {
        // An empty lowestUrl means no usable variant was found. The comparison is strict, so for
        // BANDWIDTH 800000 then 400000 the second is chosen, and a later equal bandwidth keeps the
        // first.
        var lowest = Int.MAX_VALUE; var lowestUrl = ""
        val lines = content.lines()
        lines.forEachIndexed { i, line ->
            if (line.contains("#EXT-X-STREAM-INF:")) {
                Regex("BANDWIDTH=(\\d+)").find(line)?.groupValues?.get(1)?.toInt()?.let { bw ->
                    if (bw < lowest && i + 1 < lines.size) {
                        lowest = bw
                        val next = lines[i + 1].trim()
                        // The URI on the next line is resolved against the master URL, and the raw
                        // line is used if resolution fails.
                        lowestUrl = baseUrl.toHttpUrl().resolve(next)?.toString() ?: next
                    }
                }
            }
        }
        if (lowestUrl.isEmpty()) error("No streams found")
        return lowestUrl
    }

    private fun parseMediaPlaylist(content: String, baseUrl: String): List<HLSSegment> {
        val segs = mutableListOf<HLSSegment>()
        var currentIV: ByteArray? = null
        var isEncrypted = false
        var duration = 0.0
        var index = 0
        var cumulativeTime = 0.0
        var mediaSequence = 0L

        // Tag values carry forward: the last #EXTINF duration and key state apply to each
        // following URI line until replaced.
        content.lines().forEach { line ->
            val t = line.trim()
            when {
                t.startsWith("#EXT-X-MEDIA-SEQUENCE:") ->
                    mediaSequence = t.substringAfter(":").trim().toLongOrNull() ?: 0L
                t.startsWith("#EXT-X-KEY:") -> {
                    // Any other METHOD, including NONE, marks later segments as unencrypted, and a
                    // key tag without an IV clears the explicit IV.
                    isEncrypted = t.contains("METHOD=AES-128")
                    currentIV = Regex("IV=0x([0-9a-fA-F]+)").find(t)
                        ?.groupValues?.get(1)?.let { hexToBytes(it) }
                }
                t.startsWith("#EXTINF:") ->
                    duration = t.substringAfter(":").substringBefore(",").toDoubleOrNull() ?: 0.0
                t.isNotEmpty() && !t.startsWith("#") -> {
                    val url = baseUrl.toHttpUrl().resolve(t)?.toString() ?: t
                    // Without an explicit IV, an encrypted segment's IV comes from the media
                    // sequence plus its position; for example, sequence 10 and index 2 give 12.
                    val iv = currentIV?.copyOf() ?: if (isEncrypted) sequenceIv(mediaSequence + index) else null
                    segs.add(HLSSegment(index++, url, duration, iv, isEncrypted, cumulativeTime))
                    cumulativeTime += duration
                }
            }
        }

        return segs
    }

    private fun hexToBytes(hex: String): ByteArray {
        // Two hex digits make one byte, and an odd trailing digit is dropped, so "0A1" yields the
        // single byte 0x0A.
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /**
     * For example, sequence 258 gives byte 14 = 0x01 and byte 15 = 0x02, with all other bytes
     * zero.
     */
    private fun sequenceIv(sequence: Long): ByteArray {
        // 16-byte big-endian media sequence number.
        return ByteArray(16) { if (it < 8) 0 else (sequence shr (8 * (15 - it))).toByte() }
    }

    fun shutdown() {
        isShutdown = true
        // Reading client here builds it if no request has run yet.
        client.dispatcher.executorService.shutdown()
        client.connectionPool.evictAll()
    }
}
