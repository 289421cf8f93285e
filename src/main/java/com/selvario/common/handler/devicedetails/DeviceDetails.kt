package com.selvario.common.handler.devicedetails

import com.selvario.models.auth.signup.LoginDeviceDetails

// fun getDeviceDetails(): DeviceDetails is declared in DeviceDetails_desktop.kt (one JVM module: no expect/actual)

fun getDeviceInfo(): LoginDeviceDetails {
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
