/*
 * Holds a serializable login request in which only the dial code is required and every other
 * credential or device field defaults to null.
 */
package com.selvario.models.auth.login

import com.selvario.models.auth.signup.LoginDeviceDetails
import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val dialcode: String,
    val mobile: String? = null,
    val otp: String? = null,
    val password: String? = null,
    val deviceToken: String? = null,
    val loginDevice: String? = null,
    val deviceDetails: LoginDeviceDetails? = null
)
