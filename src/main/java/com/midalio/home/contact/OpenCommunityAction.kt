/*
 * Opens the contact's community URL through the UriHandler when invoked.
 */
package com.midalio.home.contact

import androidx.compose.ui.platform.UriHandler
import com.selvario.models.content.ContactResponseSubWrapper

internal class OpenCommunityAction(
  private val urlHandler: UriHandler,
  private val wrapper: ContactResponseSubWrapper,
) : () -> Unit {
  override fun invoke() {
    // Requires contactData and communityUrl to be non-null, because the !! throws otherwise.
    urlHandler.openUri(wrapper.contactData?.communityUrl!!)
  }
}
