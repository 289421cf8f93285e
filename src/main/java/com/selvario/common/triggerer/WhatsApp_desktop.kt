package com.selvario.common.triggerer

import androidx.compose.runtime.Composable

/**
 * On desktop this draws nothing and ignores both arguments.
 */
@Composable
fun SWhatsApp(
    mobileNumber: String,
    initialMessage: String
) {
    // Write Desktop Implementation
}
