/*
 * Dials the contact's mobile number through openPhone when invoked, so it can serve as a click
 * handler.
 */
package com.midalio.home.contact

import com.selvario.common.handler.url.openPhone
import com.selvario.models.content.ContactResponseSubWrapper

internal class CallAction(private val wrapper: ContactResponseSubWrapper) : () -> Unit {
  override fun invoke() {
    // Requires contactData and its mobile to be non-null, because the !! throws otherwise.
    openPhone(wrapper.contactData?.mobile!!)
  }
}
