/*
 * Maps an index to the supplied key function's result for the study test at that position.
 */
package com.midalio.home.dashboard

import com.selvario.models.content.StudyTestResponse

class LiveTestKeyAtIndex(
    private val key: (StudyTestResponse) -> Any?,
    private val items: List<StudyTestResponse>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(
        items[index]
    )
}
