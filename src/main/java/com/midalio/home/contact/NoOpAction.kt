/*
 * Click handler that does nothing, shared as one object wherever a callback must be supplied.
 */
package com.midalio.home.contact

internal object NoOpAction : () -> Unit {
  override fun invoke() {
  }
}
