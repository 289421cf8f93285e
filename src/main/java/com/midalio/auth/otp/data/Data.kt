/*
 * Defines segment lists for a resend-OTP prompt and a connectivity-failure message.
 */
package com.midalio.auth.otp.data

import com.selvario.components.text.model.TextSegment

val resendOTP = listOf(
    TextSegment("Resend OTP", true)
)
val noInternet = listOf(
    TextSegment("Got Internet Connection stable?", false),
    TextSegment("Restart App", true)
)
