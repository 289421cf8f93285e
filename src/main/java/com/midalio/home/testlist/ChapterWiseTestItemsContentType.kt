package com.midalio.home.testlist

import com.selvario.models.content.StudyTestResponse

/**
 * An index outside items still throws, because the lookup runs before null is returned.
 */
class ChapterWiseTestItemsContentType(private val items: List<StudyTestResponse>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still looked up, but all items share the same (null) content type
        items[index]
        return null
    }
}
