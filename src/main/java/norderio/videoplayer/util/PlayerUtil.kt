/*
 * Helpers for player sessions, the HLS HTTP client and choosing a free local port.
 */
package norderio.videoplayer.util

import norderio.videoplayer.host.MediaPlayerHost
import okhttp3.OkHttpClient
import java.net.ServerSocket

/** Frees the player, and the local key or segment server, still held for [videoId]. */
fun releaseCache(videoId: String) {
    // The safe call does nothing when no session is held for videoId.
    MediaPlayerHost.sessions[videoId]?.release()
}

/** The HTTP client for HLS playlists and segments; it trusts the system's certificate authorities. */
fun createTrustedClient(): OkHttpClient = OkHttpClient.Builder().build()

/** A TCP port that is free on this machine right now. */
fun findFreePort(): Int = ServerSocket(0).use { it.localPort }
