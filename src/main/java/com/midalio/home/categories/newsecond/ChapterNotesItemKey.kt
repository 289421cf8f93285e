/*
 * Builds each list key from its index and subject through the supplied function. An out-of-range
 * index throws.
 */
package com.midalio.home.categories.newsecond

import com.selvario.models.home.SuggestedSubject

class ChapterNotesItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<SuggestedSubject>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
