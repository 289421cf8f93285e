/*
 * Wraps a StudyQuestionListResponse as a zero-argument callback. Calling it, or send() directly,
 * serializes the item with the default Json instance and gives the string to goSolution.
 */
package com.midalio.home.solutionlist

import com.selvario.models.content.StudyQuestionListResponse
import kotlinx.serialization.json.Json

internal class SolutionItemClickAction2 (
    private val goSolution: (String) -> Unit,
    private val item: StudyQuestionListResponse
): () -> Unit {

    override fun invoke() {
        send()
    }
    fun send() {
        val json = Json
        goSolution(json.encodeToString(StudyQuestionListResponse.serializer(), item))
    }
}
