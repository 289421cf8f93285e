package com.midalio.home.contact

/**
 * Does nothing; passed where a click handler is required but no action applies.
 */
private object NoOpAction : () -> Unit {
  override fun invoke() {
  }
}
