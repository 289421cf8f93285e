/*
 * Maps an index to the content type computed for that list item.
 */
package com.midalio.home.categories.third

public class Block2ItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
