/*
 * Serves an HLS decryption key from a loopback HTTP server and rewrites playlists so a player
 * reads them from local temp files. The key route and the video playlist rewrite share the port
 * and a one-time token. startLocalKeyServer must run first, the rewritten key URI carries the
 * current token, and a successful key request clears it. Each rewrite downloads the playlist with
 * a short-lived Ktor client, makes relative segment lines absolute against the playlist's
 * directory, writes the result to a temp file and returns that file's path instead of the URL. If
 * an exception is thrown, both rewrites return the original URL.
 */
package norderio.videoplayer.util

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.server.cio.CIO
import io.ktor.server.cio.CIOApplicationEngine
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

/**
 * When keyBytes is null, no server or token is ever created, so getModifiedPlaylistUrl returns
 * URLs unchanged.
 */
class M3U8HelperNew(private val keyBytes: ByteArray?) {

    /**
     * Non-null only between startLocalKeyServer and stopLocalKeyServer; getModifiedPlaylistUrl
     * checks it to decide whether to rewrite.
     */
    private var keyServer: EmbeddedServer<CIOApplicationEngine, CIOApplicationEngine.Configuration>? = null
    private var oneTimeToken: String? = null
    /**
     * Stays 0 until startLocalKeyServer picks a port, and is reused to build the key URI.
     */
    private var localPort: Int = 0

    fun startLocalKeyServer() {
        if (keyBytes == null) {
            return
        }

        localPort = findFreePort()
        prepareNewToken()

        // Binds to the loopback address only, and start(wait = false) returns at once so the
        // caller is not blocked.
        keyServer = embeddedServer(CIO, port = localPort, host = "127.0.0.1") {
            routing {
                get("/get-key/{requestToken}") {
                    val receivedToken = call.parameters["requestToken"]
                    val receivedReferer = call.request.headers["Referer"]
                    val receivedUserAgent = call.request.headers["User-Agent"] ?: ""

                    // Check if user agent contains VLC (case insensitive)
                    val isVLC = receivedUserAgent.contains("VLC", ignoreCase = true)
                    
                    // All three checks must pass: the path token equals the current token, the
                    // Referer header matches exactly, and the User-Agent contains VLC in any case,
                    // so an agent such as "vlc/3" passes.
                    if (receivedToken == oneTimeToken &&
                        receivedReferer == "https://app.example" && isVLC
                    ) {
                        call.respondBytes(keyBytes)
                        // Clearing the token after the first successful response makes the key URI
                        // single-use; later requests get 403 until prepareNewToken runs again.
                        oneTimeToken = null
                    } else {
                        call.respond(HttpStatusCode.Forbidden)
                    }
                }
            }
        }.start(wait = false)
    }

    /**
     * Must be called again after a key fetch and before the next rewrite, because
     * getModifiedPlaylistUrl returns the original URL while the token is null.
     */
    fun prepareNewToken() {
        if (keyBytes == null) return
        oneTimeToken = UUID.randomUUID().toString()
    }


    fun stopLocalKeyServer() {
        // Allows a 1000 ms grace period and a 2000 ms hard timeout; the token is left as it is.
        keyServer?.stop(1000, 2000)
        keyServer = null
    }

    suspend fun getModifiedPlaylistUrl(originalUrl: String?): String? {
        if (originalUrl == null) return null

        if (keyServer == null || oneTimeToken == null) {
            return originalUrl
        }

        try {
            val client = HttpClient(io.ktor.client.engine.cio.CIO)
            val response = client.get(originalUrl)
            val originalPlaylist = response.bodyAsText()
            client.close()

            // The token is fixed into the URI at this point, so a later prepareNewToken makes this
            // playlist's key URI return 403.
            val localKeyUrl = "http://127.0.0.1:$localPort/get-key/$oneTimeToken"
            
            // Get the base URL for segment conversion
            val baseUri = originalUrl.substringBeforeLast("/")

            // Only quoted URI values are swapped; the lazy match stops at each closing quote, so
            // METHOD and IV attributes stay. A segment line "seg1.ts" in a playlist at
            // .../hls/index.m3u8 becomes .../hls/seg1.ts.
            val modifiedLines = originalPlaylist.lines().map { line ->
                when {
                    // Modify encryption key line
                    line.startsWith("#EXT-X-KEY") -> line.replace(Regex("URI=\".*?\""), "URI=\"$localKeyUrl\"")
                    
                    // Convert relative segment URLs to absolute URLs
                    line.isNotBlank() && !line.startsWith("#") && !line.startsWith("http") -> {
                        "$baseUri/$line"
                    }
                    
                    // Leave other lines unchanged
                    else -> line
                }
            }
            val modifiedPlaylist = modifiedLines.joinToString("\n")

            // createTempFile gives each call a fresh name; deleteOnExit removes the file only when
            // the JVM exits normally.
            val tempFile = File.createTempFile("playlist", ".m3u8")
            tempFile.writeText(modifiedPlaylist)
            tempFile.deleteOnExit()

            return tempFile.absolutePath

        } catch (e: Exception) {
            // Network, read and file errors all end here, so the caller still gets a playable
            // source.
            return originalUrl
        }
    }

    /**
     * Handles audio playlist URLs.
     * Downloads the audio playlist, removes encryption key lines, converts relative URLs to absolute URLs
     * and returns the path of a local copy of the playlist.
     */
    suspend fun getCleanPlaylistUrl(originalUrl: String): String {
        try {
            println("DEBUG: Processing audio playlist URL: $originalUrl")
            
            val client = HttpClient(io.ktor.client.engine.cio.CIO)
            val response = client.get(originalUrl)
            val originalPlaylist = response.bodyAsText()
            client.close()

            println("DEBUG: Original audio playlist content:")
            println("==========================================")
            println(originalPlaylist)
            println("==========================================")

            // Get the base URL for segment conversion
            val baseUri = originalUrl.substringBeforeLast("/")
            
            // Key lines are first mapped to empty strings and then dropped by the filter, which
            // also drops any empty lines already in the playlist.
            val modifiedLines = originalPlaylist.lines().map { line ->
                when {
                    // Remove encryption key lines
                    line.startsWith("#EXT-X-KEY") -> {
                        println("DEBUG: Removing encryption key line: $line")
                        "" // Remove the line entirely
                    }
                    
                    // Convert relative segment URLs to absolute URLs
                    line.isNotBlank() && !line.startsWith("#") && !line.startsWith("http") -> {
                        val fullUrl = "$baseUri/$line"
                        println("DEBUG: Converting relative URL: $line -> $fullUrl")
                        fullUrl
                    }
                    
                    // Leave other lines unchanged
                    else -> line
                }
            }.filter { it.isNotEmpty() } // Remove empty lines

            val modifiedPlaylist = modifiedLines.joinToString("\n")

            println("DEBUG: Modified audio playlist content:")
            println("==========================================")
            println(modifiedPlaylist)
            println("==========================================")

            // Create temporary file with clean URLs
            val tempDir = System.getProperty("java.io.tmpdir")
            val timestamp = System.currentTimeMillis()
            val tempFile = File(tempDir, "audio_playlist_$timestamp.m3u8")
            
            tempFile.writeText(modifiedPlaylist)

            println("DEBUG: Created audio temp file: ${tempFile.absolutePath}")
            println("DEBUG: Audio temp file exists: ${tempFile.exists()}")
            println("DEBUG: Audio temp file size: ${tempFile.length()} bytes")

            // Clean up temp file after 2 minutes
            GlobalScope.launch {
                delay(120000) // 2 minutes
                try {
                    if (tempFile.exists()) {
                        tempFile.delete()
                        println("DEBUG: Deleted audio temp file: ${tempFile.absolutePath}")
                    }
                } catch (e: Exception) {
                    println("DEBUG: Failed to delete audio temp file: ${e.message}")
                }
            }

            val filePath = tempFile.absolutePath
            println("DEBUG: Returning audio file path: $filePath")
            return filePath

        } catch (e: Exception) {
            println("DEBUG: Error in getCleanPlaylistUrl: ${e.message}")
            e.printStackTrace()
            return originalUrl // Return original URL if processing fails
        }
    }

}
