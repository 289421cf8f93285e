package com.selvario.models

import kotlinx.serialization.Serializable

/**
 * The IP look-up's answer (ipinfo JSON shape); the app reads the public address.
 */
@Serializable
data class IpInfoData(
    val ip: String? = null
)
