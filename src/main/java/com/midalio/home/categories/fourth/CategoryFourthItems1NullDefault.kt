/*
 * Function object that ignores its argument and always returns null.
 */
package com.midalio.home.categories.fourth

internal object CategoryFourthItems1NullDefault : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
