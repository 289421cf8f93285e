/*
 * Key function that ignores its argument and returns null for every item.
 */
package com.midalio.home.contact

object DefaultItemKey : (Any?) -> Nothing? {
  override fun invoke(index: Any?): Nothing? {
    return null
  }
}
