/*
 * Serializable model whose fields all default to null, so absent keys decode without error.
 */
package com.selvario.models

import com.selvario.models.auth.signup.LoginDeviceDetails
import kotlinx.serialization.Serializable

@Serializable
data class DesktopQrData(
    val ip: String? = null,
    val socketOn: String? = null,
    val deviceDetails: LoginDeviceDetails? = null
)
