/*
 * Detects the host platform once, from the os.name system property.
 */
package com.selvario.common.desktop

// Determine the operating system
internal val currentOS: OperatingSystem by lazy {
    // Lowercased so the substring checks ignore case.
    val os = System.getProperty("os.name").lowercase()
    when {
        os.contains("win") -> OperatingSystem.WINDOWS
        os.contains("mac") -> OperatingSystem.MACOS
        else -> OperatingSystem.UNKNOWN
    }
}
