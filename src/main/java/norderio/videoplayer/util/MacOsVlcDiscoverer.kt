/*
 * Finds the macOS libvlc and libvlccore dylibs for vlcj, and is active only when the current OS is
 * Mac. The base strategy receives the two filename patterns, the plugin directory format and the
 * candidate directories listed here. When the libraries are found, onFound preloads libvlccore
 * from that directory through JNA, and setPluginPath exports VLC_PLUGIN_PATH.
 */
package norderio.videoplayer.util

import com.selvario.common.utils.DesktopOS
import com.selvario.common.utils.assetsPath
import com.selvario.common.utils.currentOs
import com.sun.jna.NativeLibrary
import uk.co.caprica.vlcj.binding.lib.LibC
import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil
import uk.co.caprica.vlcj.factory.discovery.strategy.BaseNativeDiscoveryStrategy

class MacOsVlcDiscoverer : BaseNativeDiscoveryStrategy(
    arrayOf(
        "libvlc\\.dylib",
        "libvlccore\\.dylib",
    ),
    arrayOf("%s/plugins")
) {

    override fun supported(): Boolean {
        return currentOs == DesktopOS.MAC
    }

    override fun discoveryDirectories(): List<String> {
        val directories = mutableListOf<String>()

        // Check app resources
        val appResourcesVlcPath = assetsPath.resolve("vlc")
        directories.add(appResourcesVlcPath.toAbsolutePath().toString())

        // Check app's working directory (for production)
        val appPath = System.getProperty("user.dir")
        val prodVlcPath = "$appPath/Contents/app/resources/darwin/vlc"
        directories.add(prodVlcPath)

        val vlcPath = "/Applications/VLC.app/Contents/MacOS/lib"
        directories.add(vlcPath)

        return directories
    }

    override fun onFound(path: String): Boolean {
        println("MacOsVlcDiscoverer: Found VLC at $path")

        // Preload libvlccore from the discovered directory
        forceLoadLibVlcCore(path)

        return true
    }

    override fun setPluginPath(pluginPath: String?): Boolean {
        // The overwrite flag 1 replaces any existing value, and setenv returns 0 on success, so
        // any other result reports failure.
        val result = LibC.INSTANCE.setenv("VLC_PLUGIN_PATH", pluginPath, 1)
        return result == 0
    }

    private fun forceLoadLibVlcCore(path: String) {
        // Registering the found directory before getInstance makes JNA search there when it loads
        // libvlccore.
        NativeLibrary.addSearchPath(
            RuntimeUtil.getLibVlcCoreLibraryName(),
            path
        )
        NativeLibrary.getInstance(RuntimeUtil.getLibVlcCoreLibraryName())
    }

}
