package com.selvario.components.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun SToast(
    message: String?
) {
    // Keyed on message, so the toast shows again only when the message changes; the same text
    // twice in a row shows once. A null message shows nothing.
    LaunchedEffect(message) {
        if (message != null) showToast(message)
    }
}
