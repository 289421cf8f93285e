/*
 * Encodes getDeviceDetails to JSON on the first call and returns the cached string afterwards. A
 * null deviceType is left out, since default values are not encoded.
 */
package com.selvario.common.handler.devicedetails

import kotlinx.serialization.json.Json

object DeviceInfoProvider {

    private var deviceDetails: String? = null

    fun getDeviceDetailsOnce(): String {
        if (deviceDetails == null) {
            val devDetails = getDeviceDetails()
            deviceDetails = Json { }.encodeToString( devDetails)
        }
        return deviceDetails.toString()
    }
}
