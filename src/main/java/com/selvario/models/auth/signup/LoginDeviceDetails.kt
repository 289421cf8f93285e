/*
 * Holds device and build details for a login as a kotlinx-serializable record.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that leaves any of them out.
 */
@Serializable
data class LoginDeviceDetails(
    val deviceId:String? =null,
    val model: String? = "",
    val id: String? = "",
    val sdk: Int? = null,
    val manufacturer: String? = "",
    val brand: String? = "",
    val user: String? = "",
    val type: String? = "",
    val base: Int? = null,
    val incremental: String? = "",
    val board: String? = "",
    val host: String? = "",
    val fingerprint: String? = "",
    val versionCode: String? = "",
)
