/*
 * Content-type lambda for indexed lists: reads the item, always returns null.
 */
package com.midalio.home.categories.newsecond

class ItemsIndexedContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
