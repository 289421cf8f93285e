/*
 * Turns a list index into its item's key using the supplied function.
 */
package com.midalio.home.categories.first

class ListKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key(items.get(p1))
    }
}
