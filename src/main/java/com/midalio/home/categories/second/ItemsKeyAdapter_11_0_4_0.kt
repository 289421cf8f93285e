/*
 * Returns the non-null key computed for the item at an index; an out-of-range index throws.
 */
package com.midalio.home.categories.second

class ItemsKeyAdapter_11_0_4_0(
  private val key: (Any?) -> Any,
  private val items: List<Any>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
