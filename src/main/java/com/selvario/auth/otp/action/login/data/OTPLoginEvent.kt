/*
 * OTP login actions: editing the entered code and submitting it.
 */
package com.selvario.auth.otp.action.login.data

sealed class OTPLoginEvent {
    data class UpdateOTP(val otp: String) : OTPLoginEvent()
    data object HitLogin : OTPLoginEvent()
}
