/*
 * Reports which platform and desktop OS the code runs on, and finds libvlc through vlcj's
 * NativeDiscovery before playback.
 */
package norderio.videoplayer.util

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.window.WindowState
import com.selvario.common.utils.DesktopOS
import com.selvario.common.utils.currentOs
import norderio.videoplayer.model.Platform
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery

/** The main window's state, provided by main() for the video player (full screen and back). */
val localWindowState = staticCompositionLocalOf<WindowState> { error("No WindowState provided") }

/** This build runs on the desktop JVM only. */
fun isPlatform(): Platform = Platform.Desktop

fun isDesktop(): Boolean = isPlatform() == Platform.Desktop

fun isMacOS(): Boolean = currentOs == DesktopOS.MAC

/** Finds the system libvlc through vlcj's native discovery; throws when no VLC is installed. */
fun setupVlc() {
    // check turns a false discovery result into an IllegalStateException that carries this
    // message.
    check(NativeDiscovery().discover()) { "VLC not found: install VLC (libvlc)" }
}

/** On macOS, looks in the app's own VLC folder, the packaged app and /Applications/VLC.app. */
fun setupVlcMac() {
    // This is the same check, with MacOsVlcDiscoverer handed to NativeDiscovery as its discovery
    // strategy.
    check(NativeDiscovery(MacOsVlcDiscoverer()).discover()) { "VLC not found: install VLC (libvlc)" }
}
