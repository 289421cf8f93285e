/*
 * Maps a list index to its item's non-null key; an index outside the list throws.
 */
package com.midalio.home.categories.fourth

internal class CategoryFourthItems3KeyWrapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
