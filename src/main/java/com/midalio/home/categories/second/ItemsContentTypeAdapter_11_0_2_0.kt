/*
 * Returns the content type that contentType gives for the item at an index; an out-of-range index
 * throws.
 */
package com.midalio.home.categories.second

class ItemsContentTypeAdapter_11_0_2_0(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
