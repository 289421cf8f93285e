/*
 * Turns a per-item content type function into an index-based one; for example, index 2 yields
 * contentType(items[2]).
 */
package com.midalio.home.contact

class ItemContentTypeLookup(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
