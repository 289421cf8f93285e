/*
 * Turns a per-item content-type function into an index lookup over a fixed list of study tests.
 */
package com.midalio.home.dashboard

import com.selvario.models.content.StudyTestResponse

class LiveTestContentTypeAtIndex(
    private val contentType: (StudyTestResponse) -> Any?,
    private val items: List<StudyTestResponse>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(
        items[index]
    )
}
