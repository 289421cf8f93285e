package com.midalio.home.categories.first

// Default key: items get no explicit key
object ListDefaultKey : (Any?) -> Void? {
    /**
     * Returning null tells the lazy list to key items by position.
     */
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
