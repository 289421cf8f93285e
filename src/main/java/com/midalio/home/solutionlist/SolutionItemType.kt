/*
 * Per-index type lookup that always returns null, though it still reads items[index], so an
 * out-of-range index throws.
 */
package com.midalio.home.solutionlist

import com.selvario.models.content.StudyQuestionListResponse

class SolutionItemType(
    private val items: List<StudyQuestionListResponse>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
