/*
 * Opens the contact's Viber URL and reports failures to the view model instead of throwing. A
 * missing app sets one error message, and an open failure whose message contains a particular code
 * sets another.
 */
package com.midalio.home.contact

import androidx.compose.ui.platform.UriHandler
import com.selvario.common.handler.url.isViberInstalled
import com.selvario.home.ui.contact.ContactViewModel
import com.selvario.models.content.ContactResponseSubWrapper

internal class OpenViberAction(
  private val urlHandler: UriHandler,
  private val wrapper: ContactResponseSubWrapper,
  private val viewModel: ContactViewModel,
) : () -> Unit {
  override fun invoke() {
    if (isViberInstalled()) {
      try {
        urlHandler.openUri(wrapper.contactData?.viberUrl!!)
      } catch (e: Exception) {
        val message = e.message
        if (message != null && message.contains("-10814")) {
          viewModel.setError("Viber not found in your system.")
        }
      }
    } else {
      viewModel.setError("Viber is not installed in your phone.")
    }
  }
}
