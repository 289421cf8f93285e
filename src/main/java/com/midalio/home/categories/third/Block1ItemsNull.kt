/*
 * Ignores its argument and returns null, whatever value it gets.
 */
package com.midalio.home.categories.third

public object Block1ItemsNull : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
