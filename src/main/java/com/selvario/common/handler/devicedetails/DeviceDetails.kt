package com.selvario.common.handler.devicedetails

import com.selvario.models.auth.signup.LoginDeviceDetails

expect fun getDeviceDetails(): DeviceDetails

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
