package com.selvario.models.auth.signup

/**
 * The register form as RegisterFlow sends it (multipart fields of the same names; profileImage is
 * the avatar's JPEG bytes, loginDeviceCompleteDetails goes out as "deviceDetails" JSON).
 */
data class RegisterRequest(
    val fullName: String? = null,
    val dialcode: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val gender: String? = null,
    val dob: String? = null,
    val qualification: String? = null,
    val affiliates: String? = null,
    val country: String? = null,
    val city: String? = null,
    val address: String? = null,
    val profileImage: ByteArray? = null,
    val deviceToken: String? = null,
    val password: String? = null,
    val otp: String? = null,
    val rePassword: String? = null,
    val loginDevice: String? = null,
    val loginDeviceCompleteDetails: LoginDeviceDetails? = null
)
