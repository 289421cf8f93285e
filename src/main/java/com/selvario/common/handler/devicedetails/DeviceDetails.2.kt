package com.selvario.common.handler.devicedetails

import kotlinx.serialization.Serializable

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
