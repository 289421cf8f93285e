/*
 * Turns a list index into a key computed from that item alone.
 */
package com.midalio.home.categories.first

private class ItemsKeyLookup(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
