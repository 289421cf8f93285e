/*
 * Builds lazy-list keys by looking up the item at an index and passing both to the supplied key
 * function.
 */
package com.midalio.home.testlist

import com.selvario.models.content.StudyTestResponse

class ChapterWiseTestItemsKey(
    private val key: (Int, StudyTestResponse) -> Any,
    private val items: List<StudyTestResponse>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return this.key(index, item)
    }
}
