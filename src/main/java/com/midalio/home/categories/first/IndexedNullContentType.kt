package com.midalio.home.categories.first

/**
 * Gives every item a null content type, so all share one type.
 */
private class IndexedNullContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    // The item is still read so an out-of-range index fails here.
    override fun invoke(index: Int) = null.also { items[index] }
}
