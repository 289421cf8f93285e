/*
 * Maps a lazy-list index to its item's content type through the supplied function.
 */
package com.midalio.home.categories.first

class ListContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items.get(p1))
    }
}
