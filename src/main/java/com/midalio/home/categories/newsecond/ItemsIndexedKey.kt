/*
 * Builds a list item key by passing the index and its item to key.
 */
package com.midalio.home.categories.newsecond

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
