/*
 * The desktop getDeviceDetails fills the DeviceDetails record. getDeviceInfo then copies every
 * field except deviceType into LoginDeviceDetails, and DeviceIdProvider reads its deviceId from
 * that copy.
 */
package com.selvario.common.handler.devicedetails

import com.selvario.models.auth.signup.LoginDeviceDetails
import kotlinx.serialization.Serializable

// fun getDeviceDetails(): DeviceDetails is declared in DeviceDetails_desktop.kt (one JVM module: no expect/actual)

fun getDeviceInfo(): LoginDeviceDetails {
    // Nothing is cached here, so each call re-reads the details, and on desktop the first call may
    // create the device-ID file.
    val info = getDeviceDetails()
    return LoginDeviceDetails(
        deviceId = info.deviceId,
        model = info.model,
        id = info.id,
        sdk = info.sdk,
        manufacturer = info.manufacturer,
        brand = info.brand,
        user = info.user,
        type = info.type,
        base = info.base,
        incremental = info.incremental,
        board = info.board,
        host = info.host,
        fingerprint = info.fingerprint,
        versionCode = info.versionCode
    )
}

/**
 * Only deviceId is non-null; deviceType has a default, so decoding accepts input that omits it.
 */
@Serializable
data class DeviceDetails(
    val base: Int?,
    val board: String?,
    val brand: String?,
    val deviceId: String,
    val fingerprint: String?,
    val host: String?,
    val id: String?,
    val incremental: String?,
    val manufacturer: String?,
    val model: String?,
    val sdk: Int?,
    val type: String?,
    val user: String?,
    val versionCode: String?,
    val deviceType: String? = null,
)
