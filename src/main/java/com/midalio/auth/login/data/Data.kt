/*
 * Holds the sign-up consent sentence as five text segments, the two policy names passed true.
 */
package com.midalio.auth.login.data

import com.selvario.components.text.model.TextSegment

val termsOfCondition = listOf(
    TextSegment("By signing up, you agree to the "),
    TextSegment("terms of service", true),
    TextSegment(" and "),
    TextSegment("privacy policy", true),
    TextSegment(".")
)
