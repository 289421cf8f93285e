/*
 * Maps a list index to the content type of the item at that position.
 */
package com.midalio.home.dashboard.components

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
