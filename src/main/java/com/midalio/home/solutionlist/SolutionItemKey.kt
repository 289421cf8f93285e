/*
 * Turns a two-argument key function into an index lookup: index i passes i and items[i], so an
 * out-of-range index throws.
 */
package com.midalio.home.solutionlist

import com.selvario.models.content.StudyQuestionListResponse

class SolutionItemKey(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<StudyQuestionListResponse>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}
