/*
 * Shows a MediaPlayerHost in Compose Desktop. VLC's frames come in through SkiaFrameSurface, are
 * posted to the Swing event thread and stored in a state that the Image shows. The composable
 * starts the host when it enters composition and releases it when it leaves, and it mirrors the
 * host's full-screen flag onto the window placement. Pointer moves and presses restart a timer
 * that hides the controls after three seconds. A lock state hides everything but an unlock button.
 */
package norderio.videoplayer.ui.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asComposeImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.WindowPlacement
import kotlinx.coroutines.delay
import norderio.videoplayer.host.MediaPlayerHost
import norderio.videoplayer.model.ScreenResize
import norderio.videoplayer.model.VideoPlayerConfig
import norderio.videoplayer.ui.video.controls.MovingWatermark
import norderio.videoplayer.util.localWindowState
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo
import uk.co.caprica.vlcj.player.base.MediaPlayer
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormat
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallback
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.RenderCallback
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.format.RV32BufferFormat
import java.nio.ByteBuffer
import javax.swing.SwingUtilities

/**
 * Shows [playerHost]'s video inside the Compose window (VLC renders each frame into a Skia bitmap),
 * the moving watermark over it and the controls [playerConfig] turns on. Callers name the config
 * either `config` or `playerConfig`.
 */
@Composable
fun VideoPlayerComposable(
    modifier: Modifier = Modifier,
    playerHost: MediaPlayerHost,
    config: VideoPlayerConfig = VideoPlayerConfig(),
    playerConfig: VideoPlayerConfig = config,
) {
    // Keyed by the host, so a new host starts with no stale frame from the old one.
    var frame by remember(playerHost) { mutableStateOf<ImageBitmap?>(null) }
    val windowState = localWindowState.current
    DisposableEffect(playerHost) {
        // One object serves as both VLC callbacks: it learns the frame size, then turns each frame
        // into a bitmap for this state.
        val surface = SkiaFrameSurface { frame = it }
        playerHost.start(surface, surface)
        // Runs when the composable leaves or the host changes. Release comes before the next
        // host's start.
        onDispose {
            playerHost.release()
            // Leaving the player also leaves the window's full screen.
            if (playerHost.fullScreen && windowState.placement == WindowPlacement.Fullscreen) windowState.placement = WindowPlacement.Floating
        }
    }

    // Only a window already in full screen is set back to floating, so a placement the user chose
    // some other way is kept.
    LaunchedEffect(playerHost.fullScreen) {
        if (playerHost.fullScreen) windowState.placement = WindowPlacement.Fullscreen
        else if (windowState.placement == WindowPlacement.Fullscreen) windowState.placement = WindowPlacement.Floating
    }

    var controlsVisible by remember { mutableStateOf(true) }
    // A counter used only as an effect key: each change restarts the effect below.
    var activity by remember { mutableIntStateOf(0) }
    var locked by remember { mutableStateOf(false) }
    // Every restart shows the controls and cancels the pending delay. So the controls hide three
    // seconds after the last move or press, and stay visible when auto-hide is off.
    LaunchedEffect(activity, playerConfig.isAutoHideControlEnabled) {
        controlsVisible = true
        if (playerConfig.isAutoHideControlEnabled) {
            delay(3000)
            controlsVisible = false
        }
    }

    Box(
        modifier.background(Color.Black).pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    if (event.type == PointerEventType.Move || event.type == PointerEventType.Press) activity++
                }
            }
        }
    ) {
        frame?.let {
            Image(
                it, contentDescription = null, modifier = Modifier.fillMaxSize(),
                contentScale = if (playerHost.screenResize == ScreenResize.FILL) ContentScale.Crop else ContentScale.Fit
            )
        }
        if (playerHost.isBuffering) CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
        playerConfig.watermarkConfig?.let { MovingWatermark(it) }
        if (controlsVisible) {
            // While locked, every control, including back, is hidden; only the unlock icon shows
            // when activity brings the controls up.
            if (locked) {
                ControlIcon(Icons.Default.Lock, "Unlock", Modifier.align(Alignment.CenterStart)) { locked = false }
            } else {
                PlayerControls(playerHost, playerConfig, Modifier.align(Alignment.BottomCenter)) { locked = true }
                if (playerConfig.enableBackButton) {
                    ControlIcon(Icons.AutoMirrored.Filled.ArrowBack, "Back", Modifier.align(Alignment.TopStart)) {
                        playerConfig.onBackPress()
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayerControls(host: MediaPlayerHost, config: VideoPlayerConfig, modifier: Modifier, onLock: () -> Unit) {
    Column(modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.4f)).padding(bottom = config.seekBarBottomPadding)) {
        if (config.isSeekBarVisible) {
            // Every drag step seeks. The range's upper bound is at least 1, so the slider has a
            // non-empty range before VLC reports a length.
            Slider(
                value = host.currentTime.toFloat(),
                onValueChange = { host.seekTo(it.toLong()) },
                valueRange = 0f..host.totalTime.coerceAtLeast(1L).toFloat(),
                colors = SliderDefaults.colors(
                    thumbColor = config.seekBarThumbColor,
                    activeTrackColor = config.seekBarActiveTrackColor,
                    inactiveTrackColor = config.seekBarInactiveTrackColor
                )
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (config.isFastForwardBackwardEnabled) ControlIcon(Icons.Default.Replay10, "Back 10 seconds") { host.skip(-10000) }
            ControlIcon(if (host.isPaused) Icons.Default.PlayArrow else Icons.Default.Pause, "Play or pause") { host.togglePause() }
            if (config.isFastForwardBackwardEnabled) ControlIcon(Icons.Default.Forward10, "Forward 10 seconds") { host.skip(10000) }
            if (config.isDurationVisible) {
                Text("${formatMillis(host.currentTime)} / ${formatMillis(host.totalTime)}", color = config.durationTextColor)
            }
            Spacer(Modifier.weight(1f))
            if (config.isSpeedControlEnabled) {
                // Cycles to the next speed and wraps around: 2x goes to 0.5x. A speed not in the
                // list gives index -1, so the next tap picks 0.5x.
                TextButton(onClick = { host.changeSpeed(speeds[(speeds.indexOf(host.speed) + 1) % speeds.size]) }) {
                    Text("${host.speed}x", color = Color.White)
                }
            }
            if (config.isMuteControlEnabled) {
                ControlIcon(if (host.isMuted) Icons.Default.VolumeOff else Icons.Default.VolumeUp, "Mute") { host.toggleMute() }
            }
            if (config.isScreenLockEnabled) ControlIcon(Icons.Default.LockOpen, "Lock", onClick = onLock)
            if (config.isFullScreenEnabled) {
                ControlIcon(if (host.isFullScreen()) Icons.Default.FullscreenExit else Icons.Default.Fullscreen, "Full screen") {
                    host.toggleFullScreen()
                }
            }
        }
    }
}

/**
 * The speeds the speed button cycles through, in order.
 */
private val speeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

@Composable
private fun ControlIcon(icon: ImageVector, description: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) { Icon(icon, description, tint = Color.White) }
}

/**
 * Hours appear only from one hour up. 3725000 ms shows "1:02:05", 65000 ms shows "01:05", and
 * negative times show "00:00".
 */
private fun formatMillis(millis: Long): String {
    val seconds = millis.coerceAtLeast(0L) / 1000
    return if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%02d:%02d".format(seconds / 60, seconds % 60)
}

/** Takes VLC's RV32 frames and hands each one on as a Compose bitmap, on the UI thread. */
private class SkiaFrameSurface(private val onFrame: (ImageBitmap) -> Unit) : BufferFormatCallback, RenderCallback {
    /**
     * Placeholders until VLC calls getBufferFormat with the real frame size.
     */
    private var info = ImageInfo(1, 1, ColorType.BGRA_8888, ColorAlphaType.PREMUL)
    private var bytes = ByteArray(4)

    /**
     * Called by VLC before frames flow and again if the size changes. RV32 is four bytes a pixel
     * in the BGRA order the Skia info declares, so 1280 × 720 needs 3686400 bytes.
     */
    override fun getBufferFormat(sourceWidth: Int, sourceHeight: Int): BufferFormat {
        info = ImageInfo(sourceWidth, sourceHeight, ColorType.BGRA_8888, ColorAlphaType.PREMUL)
        bytes = ByteArray(sourceWidth * sourceHeight * 4)
        return RV32BufferFormat(sourceWidth, sourceHeight)
    }

    /**
     * Nothing to do here: display copies out of VLC's own buffers.
     */
    override fun allocatedBuffers(buffers: Array<out ByteBuffer>) = Unit

    /**
     * Runs on a VLC thread for each frame. The copy is capped at the smaller of the two sizes.
     * Each bitmap gets its own copy of the pixels, because the shared array is overwritten by the
     * next frame. The row stride is width × 4. The result is posted to the Swing thread, where
     * Compose state is written.
     */
    override fun display(mediaPlayer: MediaPlayer, nativeBuffers: Array<out ByteBuffer>, bufferFormat: BufferFormat) {
        val buffer = nativeBuffers[0]
        buffer.rewind()
        val pixels = bytes
        buffer.get(pixels, 0, minOf(pixels.size, buffer.remaining()))
        val bitmap = Bitmap().apply { installPixels(info, pixels.copyOf(), info.width * 4) }
        SwingUtilities.invokeLater { onFrame(bitmap.asComposeImageBitmap()) }
    }
}
