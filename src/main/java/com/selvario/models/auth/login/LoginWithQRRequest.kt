/*
 * Carries the ip, socketOn value and device details of a QR login request, each nullable and null
 * by default.
 */
package com.selvario.models.auth.login

import com.selvario.models.auth.signup.LoginDeviceDetails
import kotlinx.serialization.Serializable

@Serializable
data class LoginWithQRRequest(
    val ip: String? = null,
    val socketOn: String? = null,
    val deviceDetails: LoginDeviceDetails? = null
)
