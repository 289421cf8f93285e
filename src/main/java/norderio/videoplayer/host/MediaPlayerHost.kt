/*
 * Wraps one vlcj embedded player and exposes its playback state as Compose state for the controls.
 * start works on an IO coroutine. It gets the shared VLC factory, builds the player on the
 * caller's frame callbacks and wires VLC events into the state fields. It then turns the URL into
 * something VLC can play and starts playback with the mute, rate and pause values already chosen.
 * release can come at any point in that sequence. Both hold the host's monitor, so a player built
 * after release is freed and not kept.
 */
package norderio.videoplayer.host

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import norderio.videoplayer.model.ScreenResize
import norderio.videoplayer.model.VideoDetails
import norderio.videoplayer.util.HLSPlaylistManager
import norderio.videoplayer.util.M3U8HelperNew
import norderio.videoplayer.util.findFreePort
import uk.co.caprica.vlcj.factory.MediaPlayerFactory
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery
import uk.co.caprica.vlcj.player.base.MediaPlayer
import uk.co.caprica.vlcj.player.base.MediaPlayerEventAdapter
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallback
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.RenderCallback
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil

/**
 * Plays one media URL through VLC (vlcj on the system libvlc). The player itself is created when a
 * VideoPlayerComposable shows this host and released when it leaves; the state below drives the
 * controls. Encrypted HLS goes through the util classes: a clear key is served once to VLC by
 * [M3U8HelperNew]'s local key server, custom AES-128 segments are decrypted by [HLSPlaylistManager]
 * and handed to VLC from a local playlist.
 */
class MediaPlayerHost(
    val mediaUrl: String,
    val screenResize: ScreenResize = ScreenResize.FIT,
    val drmConfig: DrmConfig? = null,
    val videoDetails: VideoDetails? = null,
) {
    /**
     * Lets callers pass the fit mode as the second argument without naming it.
     */
    constructor(mediaUrl: String, initialVideoFitMode: ScreenResize) : this(mediaUrl, screenResize = initialVideoFitMode)

    /**
     * These fields are written by the control methods and by VLC's event threads and read by the
     * controls. isBuffering starts true, so the spinner shows until VLC reports playing or a time
     * change.
     */
    var isPaused by mutableStateOf(false)
        private set
    var isMuted by mutableStateOf(false)
        private set
    var isBuffering by mutableStateOf(true)
        private set
    var speed by mutableFloatStateOf(1f)
        private set
    var totalTime by mutableLongStateOf(0L)
        private set
    var currentTime by mutableLongStateOf(0L)
        private set
    internal var fullScreen by mutableStateOf(false)
        private set

    private var onEvent: ((MediaPlayerEvent) -> Unit)? = null
    private var onError: ((MediaPlayerError) -> Unit)? = null
    /**
     * Only the latest error is kept: a second report before a listener is set replaces the first.
     */
    private var pendingError: MediaPlayerError? = null
    /**
     * Null until start's coroutine has built the player, and again after release. Until then the
     * control methods below only change state, which start applies when playback begins.
     */
    private var player: EmbeddedMediaPlayer? = null
    private var job: Job? = null
    private var keyHelper: M3U8HelperNew? = null
    private var hlsManager: HLSPlaylistManager? = null
    private var segmentServer: EmbeddedServer<*, *>? = null

    fun setOnEvent(handler: (MediaPlayerEvent) -> Unit) {
        onEvent = handler
    }

    fun setOnError(handler: (MediaPlayerError) -> Unit) {
        onError = handler
        // An error reported before any listener existed is delivered once, to the first listener
        // set.
        pendingError?.let {
            pendingError = null
            handler(it)
        }
    }

    fun isFullScreen(): Boolean = fullScreen

    /**
     * Only flips the flag and tells the event listener. VideoPlayerComposable's effect turns the
     * flag into the window's placement.
     */
    fun toggleFullScreen() {
        fullScreen = !fullScreen
        onEvent?.invoke(MediaPlayerEvent.FullScreenChange(fullScreen))
    }

    fun pause() {
        player?.controls()?.setPause(true)
        isPaused = true
    }

    fun play() {
        player?.controls()?.play()
        isPaused = false
    }

    fun togglePause() = if (isPaused) play() else pause()

    fun seekTo(millis: Long) {
        // Clamped to the known length. Example: with totalTime 60000, seeking to 70000 goes to
        // 60000. While the length is still 0, every seek goes to 0.
        player?.controls()?.setTime(millis.coerceIn(0L, totalTime.coerceAtLeast(0L)))
    }

    /**
     * Counts from the last time VLC reported, so a negative delta rewinds. Going below 0 is
     * clamped by seekTo.
     */
    fun skip(deltaMillis: Long) = seekTo(currentTime + deltaMillis)

    fun toggleMute() {
        isMuted = !isMuted
        player?.audio()?.isMute = isMuted
    }

    fun changeSpeed(value: Float) {
        speed = value
        player?.controls()?.setRate(value)
    }

    /** Creates the VLC player rendering into [bufferFormat]/[render] and starts playback, off the UI thread. */
    internal fun start(bufferFormat: BufferFormatCallback, render: RenderCallback) {
        // Registered before the player exists, so the host can be found by its video id while
        // playback is still being set up.
        videoDetails?.let { sessions[it.videoId] = this }
        job = CoroutineScope(Dispatchers.IO).launch {
            // A throw while loading VLC becomes InitializationError. A null factory, meaning no
            // libvlc was found, becomes VlcNotFound.
            val factory = try {
                vlcFactory()
            } catch (e: Throwable) {
                return@launch report(MediaPlayerError.InitializationError)
            } ?: return@launch report(MediaPlayerError.VlcNotFound)
            val vlc = try {
                // VLC draws into the caller's callbacks instead of a native window, so frames
                // reach Compose through them.
                factory.mediaPlayers().newEmbeddedMediaPlayer().apply {
                    videoSurface().set(factory.videoSurfaces().newVideoSurface(bufferFormat, render, true))
                }
            } catch (e: Throwable) {
                return@launch report(MediaPlayerError.InitializationError)
            }
            vlc.events().addMediaPlayerEventListener(object : MediaPlayerEventAdapter() {
                override fun playing(mediaPlayer: MediaPlayer) {
                    isPaused = false
                    isBuffering = false
                }

                override fun paused(mediaPlayer: MediaPlayer) {
                    isPaused = true
                }

                override fun finished(mediaPlayer: MediaPlayer) {
                    isPaused = true
                }

                // Below 100% cache counts as buffering.
                override fun buffering(mediaPlayer: MediaPlayer, newCache: Float) {
                    isBuffering = newCache < 100f
                }

                override fun lengthChanged(mediaPlayer: MediaPlayer, newLength: Long) {
                    totalTime = newLength
                }

                // A moving time means frames are arriving, so any buffering spinner is cleared.
                override fun timeChanged(mediaPlayer: MediaPlayer, newTime: Long) {
                    currentTime = newTime
                    isBuffering = false
                }

                override fun error(mediaPlayer: MediaPlayer) {
                    isBuffering = false
                    report(MediaPlayerError.PlaybackError("Unable to play this video"))
                }
            })
            // release may already have cancelled the job. It cannot see a player built after that,
            // so the new player is freed here instead of being stored.
            synchronized(this@MediaPlayerHost) {
                if (!isActive) return@launch vlc.release()
                player = vlc
            }
            // This may start local servers and fetch the playlist, which can take a while. A null
            // result means the stream could not be prepared and is reported as ResourceError.
            val mrl = playableUrl()
            if (mrl == null) {
                isBuffering = false
                return@launch report(MediaPlayerError.ResourceError)
            }
            synchronized(this@MediaPlayerHost) {
                // A second check, because release may have run while the URL was prepared.
                // release() re-enters the monitor, which the JVM allows, and also stops any key or
                // segment server just started.
                if (!isActive) return@launch release()
                // Applies choices made before the player existed: mute, rate and pause.
                vlc.audio().isMute = isMuted
                // An HTTP referrer option is passed to VLC along with the media.
                vlc.media().play(mrl, ":http-referrer=https://app.example")
                vlc.controls().setRate(speed)
                if (isPaused) vlc.controls().setPause(true)
            }
        }
    }

    /** Hands [error] to the error listener, or keeps it until one is set. */
    private fun report(error: MediaPlayerError) {
        // Called from the IO coroutine and from VLC's error event, so the listener runs on those
        // threads.
        onError?.invoke(error) ?: run { pendingError = error }
    }

    /** Stops and frees the VLC player and the local key/segment servers. */
    internal fun release() {
        // The two-argument remove drops the entry only if it still points at this host, so a newer
        // host for the same video stays registered.
        videoDetails?.let { sessions.remove(it.videoId, this) }
        // Cancelling under the monitor makes start's isActive checks see the release, however the
        // two interleave.
        synchronized(this) {
            job?.cancel()
            player?.release()
            player = null
        }
        keyHelper?.stopLocalKeyServer()
        keyHelper = null
        // A 500 ms grace period and a 1000 ms timeout for in-flight segment requests.
        segmentServer?.stop(500, 1000)
        segmentServer = null
        hlsManager?.shutdown()
        hlsManager = null
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun playableUrl(): String? {
        // With no DRM, the URL is played as given.
        val drm = drmConfig ?: return mediaUrl
        return when (drm.drmType) {
            // An empty key string gives a null key. The helper's server is started and a token
            // prepared before the rewritten playlist URL is asked for, and the helper is stored
            // first so release can stop its server.
            DrmType.CLEAR_KEY_ENC -> M3U8HelperNew(drm.key.takeIf { it.isNotEmpty() }?.hexToByteArray()).let {
                keyHelper = it
                it.startLocalKeyServer()
                it.prepareNewToken()
                it.getModifiedPlaylistUrl(mediaUrl)
            }

            // A missing aesKey yields null, which start reports as ResourceError.
            DrmType.CUSTOM_AES_128 -> drm.aesKey?.let { aesPlaylistUrl(it) }
        }
    }

    /**
     * Parses the AES-128 HLS stream and serves it to VLC from 127.0.0.1 as a plain playlist whose
     * segments are downloaded and decrypted on request.
     */
    private suspend fun aesPlaylistUrl(key: ByteArray): String? {
        // Stored before parsing, so release shuts the manager down even when parsing fails.
        val manager = HLSPlaylistManager(key).also { hlsManager = it }
        if (!manager.parse(mediaUrl) || manager.segments.isEmpty()) return null
        val segments = manager.segments
        val playlist = buildString {
            appendLine("#EXTM3U")
            appendLine("#EXT-X-VERSION:3")
            appendLine("#EXT-X-PLAYLIST-TYPE:VOD")
            // The target duration is the longest segment rounded up. Durations of 6.0 and 6.2 give
            // 7.
            appendLine("#EXT-X-TARGETDURATION:${ceil(segments.maxOf { it.duration }).toInt()}")
            // Each segment gets its own entry with its duration, and its media line names the
            // segment's index.
            segments.forEach { appendLine("#EXTINF:${it.duration},"); appendLine("${it.index}.ts") }
            appendLine("#EXT-X-ENDLIST")
        }
        // Bound to loopback only, on a free port, so only this machine can reach the decrypted
        // stream.
        val port = findFreePort()
        segmentServer = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            routing {
                get("/index.m3u8") { call.respondText(playlist, ContentType("application", "vnd.apple.mpegurl")) }
                get("/{index}.ts") {
                    // The path's number picks a segment by list position. A non-number becomes -1,
                    // so the lookup gives null. Each request downloads and decrypts its segment
                    // anew, and any null result is answered with 404.
                    val bytes = segments.getOrNull(call.parameters["index"]?.toIntOrNull() ?: -1)
                        ?.let { manager.downloadAndDecrypt(it) }
                    if (bytes == null) call.respond(HttpStatusCode.NotFound)
                    else call.respondBytes(bytes, ContentType("video", "mp2t"))
                }
            }
        }.start(wait = false)
        return "http://127.0.0.1:$port/index.m3u8"
    }

    internal companion object {
        /** The host playing each video, by video id (see norderio.videoplayer.util.releaseCache). */
        val sessions = ConcurrentHashMap<String, MediaPlayerHost>()
        /**
         * Created on the first successful call and shared by every host afterwards.
         */
        private var factory: MediaPlayerFactory? = null

        /** One VLC instance for the app; null when no libvlc is found. */
        @Synchronized
        fun vlcFactory(): MediaPlayerFactory? =
            factory ?: if (NativeDiscovery().discover()) MediaPlayerFactory("--no-video-title-show").also { factory = it } else null
    }
}
