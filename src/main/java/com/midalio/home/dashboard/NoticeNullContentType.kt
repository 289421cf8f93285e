/*
 * Returns null for every item, giving all notices one shared content type.
 */
package com.midalio.home.dashboard

object NoticeNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
