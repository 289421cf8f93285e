/*
 * Keeps the device ID from getDeviceInfo in memory after the first call, so later calls skip the
 * lookup.
 */
package com.selvario.common.handler.devicedetails

object DeviceIdProvider {

    private var deviceId: String? = null

    fun getDeviceIdOnce(): String {
        if (deviceId == null) {
            val deviceDetails = getDeviceInfo()
            deviceId = deviceDetails.deviceId
        }
        return deviceId.toString()
    }
}
