/*
 * Maps a list index to the key computed from the item there.
 */
package com.midalio.home.dashboard.components

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key.invoke(items[index])
}
