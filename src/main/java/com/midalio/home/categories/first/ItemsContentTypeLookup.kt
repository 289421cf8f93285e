/*
 * Turns a list index into that item's content type; bad indexes throw.
 */
package com.midalio.home.categories.first

private class ItemsContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
