/*
 * Returns null for any argument, acting as a constant empty content type.
 */
package com.midalio.home.dashboard

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
