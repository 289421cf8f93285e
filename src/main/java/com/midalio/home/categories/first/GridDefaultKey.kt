package com.midalio.home.categories.first

// Default key: items get no explicit key
object GridDefaultKey : (Any?) -> Void? {
    /**
     * Returning null tells the lazy grid to key items by position.
     */
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
