/*
 * Ignores its argument and returns null, so every video shares one content type.
 */
package com.midalio.home.dashboard

object VideoNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
