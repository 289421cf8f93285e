/*
 * Builds DeviceDetails on the desktop from JVM system properties. The device ID is kept in a
 * .deviceId file under the user's home directory, so it stays the same across runs.
 */
package com.selvario.common.handler.devicedetails

import com.midalio.getOSName
import java.io.File
import java.util.UUID

fun getDeviceDetails(): DeviceDetails {
    val deviceIdFile = File(System.getProperty("user.home"), ".deviceId")

    // An existing file's trimmed text wins; otherwise a random UUID is generated and written, so
    // the first call creates the file.
    val deviceId = deviceIdFile.takeIf { it.exists() }?.readText()?.trim()
        ?: UUID.randomUUID().toString().also { deviceIdFile.writeText(it) }

    return DeviceDetails(
        id = System.getProperty("os.name"),
        user = System.getProperty("user.name"),
        model = System.getProperty("os.version"),
        deviceId = deviceId,
        board = System.getProperty("os.arch"),
        fingerprint = System.getProperty("user.name"),
        type = System.getProperty("os.version"),
        versionCode = getOSName().name + " - Desktop",
        base = null,
        brand = null,
        host = null,
        incremental = null,
        manufacturer = null,
        sdk = null
    )
}
