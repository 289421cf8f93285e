/*
 * Turns an item-based key function into an index-based one, so index i maps to key(items[i]).
 */
package com.midalio.home.contact

class ItemKeyLookup(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
