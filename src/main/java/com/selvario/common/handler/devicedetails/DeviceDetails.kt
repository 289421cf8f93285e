package com.selvario.common.handler.devicedetails

import com.selvario.models.auth.signup.LoginDeviceDetails

// fun getDeviceDetails(): DeviceDetails is declared in DeviceDetails_desktop.kt (one JVM module: no expect/actual)

fun getDeviceInfo(): LoginDeviceDetails {
    val info = getDeviceDetails()
    return LoginDeviceDetails(
        deviceId = info.deviceId,
        model = info.model,
        deviceName = info.id,
        sdk = info.sdk,
        manufacturer = info.manufacturer,
        brand = info.brand,
        macAddress = info.user,
        productName = info.type,
        securityPatch = info.base,
        serialNumber = info.incremental,
        hardware = info.board,
        buildId = info.host,
        version = info.fingerprint,
        time = info.versionCode
    )
}
