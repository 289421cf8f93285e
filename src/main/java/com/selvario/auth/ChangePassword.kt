/*
 * Serializable value of three optional strings, where any field missing during decoding becomes
 * null.
 */
package com.selvario.auth

import kotlinx.serialization.Serializable

@Serializable
data class ChangePassword(val dialCode : String? = null, val phoneNumber: String? = null, val otp: String? = null)
