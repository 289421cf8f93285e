/*
 * Decodes the question response that the Solution route carries as a JSON string and, if it
 * already holds a user answer, rebuilds it so the question and every option record that answer as
 * selected. Kotlin runs the property initializers and the init block in declaration order, so the
 * route is read and the JSON decoded before init checks userAnswer. The rebuild runs in
 * viewModelScope and replaces a plain var.
 */
package com.selvario.home.ui.solution.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.home.Solution
import com.selvario.models.content.StudyQuestionListResponse
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SolutionViewModel(
    handle: SavedStateHandle,
) : ViewModel() {

    val route = handle.toRoute<Solution>()

    private val responseJson = route.studyQuestionResponse

    /**
     * kotlinx.serialization throws here if the string is not valid JSON for
     * StudyQuestionListResponse.
     */
    var studyQuestionResponse = Json.decodeFromString<StudyQuestionListResponse>(responseJson)

    init {
        // Update the content when the object is created
        studyQuestionResponse.userAnswer?.let {
            updateContent(it)
        }
    }

    private fun updateContent(userAnswerId: String) {
        viewModelScope.launch {
            // With answer "b" and three options, the result has three options that each carry
            // userSelectedId "b"; a null question or options list stays null.
            studyQuestionResponse = studyQuestionResponse.copy(
                userAnswer = userAnswerId,
                question = studyQuestionResponse.question?.copy(
                    userAnswer = userAnswerId,
                    selected = true,
                    options = studyQuestionResponse.question?.options?.toMutableList()?.apply {
                        forEachIndexed { index, option ->
                            this[index] = option.copy(userSelectedId = userAnswerId)
                        }
                    }
                )
            )
        }
    }

}
