package com.selvario.common.handler.url

import androidx.compose.runtime.Composable
import java.awt.Desktop
import java.net.URI

@Composable
fun OpenUrl(url: String) {
    Desktop.getDesktop().browse(URI.create(url))
}

/**
 * URI.create throws IllegalArgumentException when the number holds characters not allowed in a
 * URI, such as spaces.
 */
fun openPhone(phoneNumber: String) {
    // For Desktop, we attempt to open the default tel: protocol handler.
    Desktop.getDesktop().browse(URI.create("tel:$phoneNumber"))
}

fun isViberInstalled(): Boolean {
    // Viber is always reported as available on desktop.
    return true
}
