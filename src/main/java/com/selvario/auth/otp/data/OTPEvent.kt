/*
 * The OTP screen's single action, asking for the code again.
 */
package com.selvario.auth.otp.data

sealed class OTPEvent {
    data object ResendOTP : OTPEvent()
}
