/*
 * Gives every subject index a null content type, but throws first if the index is out of range.
 */
package com.midalio.home.categories.newsecond

import com.selvario.models.home.SuggestedSubject

class ChapterNotesItemContentType(
    private val items: List<SuggestedSubject>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
