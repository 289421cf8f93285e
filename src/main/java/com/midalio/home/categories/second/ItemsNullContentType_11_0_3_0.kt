/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.midalio.home.categories.second

internal object ItemsNullContentType_11_0_3_0 : (Any?) -> Nothing? {
  override fun invoke(it: Any?): Nothing? = null
}
