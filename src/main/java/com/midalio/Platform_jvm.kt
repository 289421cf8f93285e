/*
 * Supplies the JVM platform and maps the os.name system property to an OSName.
 */
package com.midalio

fun getPlatform(): Platform = JVMPlatform()

fun getOSName(): OSName {
    val osName = System.getProperty("os.name")
    // The substring tests ignore case and run in order, so the first match wins and anything else
    // gives Unknown.
    return when {
        osName.contains("Windows", ignoreCase = true) -> OSName.Windows
        osName.contains("Mac", ignoreCase = true) -> OSName.Mac
        osName.contains("Linux", ignoreCase = true) -> OSName.Linux
        else -> OSName.Unknown
    }
}
