package com.selvario.common.triggerer

import androidx.compose.runtime.Composable

/**
 * On desktop this draws nothing: it opens the WhatsApp chat in the browser, as openPhone does.
 */
@Composable
fun SWhatsApp(
    mobileNumber: String,
    initialMessage: String
) {
    java.awt.Desktop.getDesktop().browse(java.net.URI.create("https://api.whatsapp.com/send?phone=$mobileNumber&text=${java.net.URLEncoder.encode(initialMessage, "UTF-8")}"))
}
