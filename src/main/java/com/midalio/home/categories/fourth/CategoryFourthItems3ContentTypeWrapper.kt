/*
 * Maps a list index to its item's content type; an index outside the list throws.
 */
package com.midalio.home.categories.fourth

internal class CategoryFourthItems3ContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
