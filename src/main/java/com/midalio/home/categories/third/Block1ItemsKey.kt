/*
 * Turns an index into the key computed from the list item there.
 */
package com.midalio.home.categories.third

public class Block1ItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
