/*
 * Opens the contact's WhatsApp URL through the UriHandler when invoked.
 */
package com.midalio.home.contact

import androidx.compose.ui.platform.UriHandler
import com.selvario.models.content.ContactResponseSubWrapper

internal class OpenWhatsappAction(
  private val urlHandler: UriHandler,
  private val wrapper: ContactResponseSubWrapper,
) : () -> Unit {
  override fun invoke() {
    // Requires contactData and whatsappUrl to be non-null; otherwise !! throws, and nothing here
    // catches it.
    urlHandler.openUri(wrapper.contactData?.whatsappUrl!!)
  }
}
