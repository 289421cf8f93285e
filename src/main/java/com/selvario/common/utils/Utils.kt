package com.selvario.common.utils

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Retrieves the current operating system on which the desktop application is running.
 *
 * This property inspects the `os.name` system property and determines the OS type
 * by checking for known substrings like "win", "mac", "darwin", "nux", or "nix".
 *
 * It is designed for use strictly on the desktop platform.
 *
 * @return The [DesktopOS] representing the current OS: [DesktopOS.WINDOWS],
 *         [DesktopOS.MAC], or [DesktopOS.LINUX].
 * @throws IllegalStateException If the operating system is unsupported or unrecognized.
 */
val currentOs: DesktopOS
    get() {
        // Lowercased so matching ignores case, e.g. "Mac OS X" becomes "mac os x" and matches
        // "mac".
        val osName = System.getProperty("os.name").lowercase()
        return when {
            // Checks run in order and the first match wins, so any name containing "win" maps to
            // WINDOWS.
            osName.contains("win") -> DesktopOS.WINDOWS
            osName.contains("mac") || osName.contains("darwin") -> DesktopOS.MAC
            // "nux" matches "linux"; "nix" also catches other Unix-like names, all reported as
            // LINUX.
            osName.contains("nux") || osName.contains("nix") -> DesktopOS.LINUX
            else -> throw IllegalStateException("Unsupported OS: $osName")
        }
    }

/**
 * Provides the file system path to the root directory for platform-specific assets.
 *
 * This property adapts its resolution logic based on the execution environment:
 *
 * 1.  **Production (Installed App):** If the "compose.application.resources.dir" system property
 *     is set, this path is used directly. This is the standard way to locate assets in a bundled
 *     Compose for Desktop application.
 *
 * 2.  **Development (Gradle):** If the system property is not set (commonly when running from an IDE
 *     or Gradle), it attempts to locate assets from a list of common development-time paths.
 *     It specifically searches for a "vlc" subdirectory within these paths to confirm it has
 *     found the correct root.
 *
 * The value is initialized lazily on first access to avoid unnecessary computation.
 */
val assetsPath: Path by lazy {
    // When the property is set it is used as-is, with no check for a "vlc" subfolder.
    System.getProperty("compose.application.resources.dir")?.let { Paths.get(it) } ?: run {
        // The system property was not found, which is expected when running from an IDE or Gradle.
        // We will now determine the correct path based on the operating system.
        val currentOsFolder = when (currentOs) {
            // These folder names must match the per-OS asset directory names; macOS uses "darwin".
            DesktopOS.LINUX -> "linux"
            DesktopOS.MAC -> "darwin"
            DesktopOS.WINDOWS -> "windows"
        }

        // A list of potential root paths to search in a development environment.
        // This handles different IDEs and Gradle executions from submodules or the root.
        val potentialBasePaths = listOf(
            // Standard path for when running from the composeApp module
            Paths.get("composeApp/src/desktopMain/myAssets/$currentOsFolder"),

            // Shared darwin VLC library folder
            Paths.get("composeApp/vlc-libs/common/darwin/vlc"),

            // Path relative to the composeApp module
            Paths.get("composeApp/vlc-resources/$currentOsFolder"),

            // Path relative to the source set, useful if run from "composeApp" folder
            Paths.get("src/desktopMain/myAssets/$currentOsFolder"),

            // Another common resource path for desktop apps
            Paths.get("composeApp/src/desktopMain/resources/$currentOsFolder")
        )

        // Find the first path that actually contains a "vlc" directory.
        val foundPath = potentialBasePaths.firstOrNull {
            // List order is priority. Relative paths resolve against the working directory, so
            // results vary by launch location.
            Files.exists(it.resolve(VLC_DIRECTORY_NAME))
        }

        // If a valid path was found, return it.
        // Otherwise, fall back to the first path in the list and print a warning
        // to help with debugging.
        foundPath ?: potentialBasePaths.first().also {
            // The fallback path may not exist, so vlcPath can point at a missing folder. Because
            // of lazy, the result is cached and the warning prints at most once.
            println("Warning: VLC path not found. Expected at: ${it.resolve(VLC_DIRECTORY_NAME)}")
        }
    }
}

/**
 * Provides the file system path to the VLC media directory.
 *
 * This property is a convenience accessor that resolves the path by appending a "vlc"
 * subdirectory to the [assetsPath]. It relies on [assetsPath] to correctly locate the
 * root asset directory in different environments (development vs. production).
 *
 * @return The [Path] object pointing to the VLC media directory (e.g., `.../myAssets/windows/vlc`).
 */
val vlcPath: Path
    get() = assetsPath.resolve(VLC_DIRECTORY_NAME)

/**
 * A [String] constant representing the standard name of the VLC media directory.
 */
const val VLC_DIRECTORY_NAME = "vlc"

/**
 * Stores the default playback volume for a video on the Desktop.
 */
const val defaultAudioVolume: Float = 1f

/**
 * Stores the default mute state for a video on the Desktop.
 */
const val defaultIsAudioMuted: Boolean = false
