package com.selvario.home.ui.score.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.TestScore
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.Solution
import com.selvario.models.content.StudyQuestionListResponseWrapper
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.StudyScoreResponse
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * ViewModel for the Score Screen.
 *
 * Responsibilities:
 * - If the test is submitted, request the final score.
 * - If the test is not submitted, build a score request from the answered questions and send it to the server.
 *
 * @param repository Repository to fetch score data.
 * @param handle SavedStateHandle containing route arguments (submitted status, test ID, etc.).
 */
class TestScoreViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /** Route arguments passed through navigation. */
    val route = handle.toRoute<TestScore>()

    /** Parsed question list response (if provided via navigation). */
    val res = route.studyQuestionListResponseWrapper?.let {
        // Decoding runs during construction, so malformed JSON in the route throws here and the
        // ViewModel is never created.
        Json.decodeFromString<StudyQuestionListResponseWrapper>(it)
    }

    private val isSubmitted: Boolean = route.isSubmitted
    val testId: String = route.testId
    private val cases: String? = route.cases
    private val totalTime: Int? = route.totalTime
    private val topicId: String? = route.topicId
    private var solution: List<Solution>? = null

    /** State holding score result data. */
    private val _scoreResponse = mutableStateOf<StudyScoreResponse?>(null)
    val scoreResponse: State<StudyScoreResponse?> = _scoreResponse

    /** Common UI state for loading & error handling. */
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()


    /**
     * Runs once per ViewModel instance, so the score request is sent once and is not repeated when
     * the screen is recreated.
     */
    init {
        viewModelScope.launch {

            // Case 1: Test already submitted → fetch final score
            val yourScoreRequest = if (isSubmitted) {
                // solution is still null here because it is only filled in the else branch, so a
                // submitted test sends no solutions.
                StudyScoreRequest(
                    testId = testId,
                    test = "2",
                    totalTimeTaken = 200,
                    isCompleted = true,
                    submitted = true,
                    solution = solution,
                    topicId = topicId
                )
            } else {
                /**
                 * Case 2: Test not submitted → calculate result manually.
                 * Builds a StudyScoreRequest using the solution list.
                 */
                val test = if (cases == "study") "1" else "2"
                // Starts as an empty list, so when no question list was passed the request carries
                // an empty list rather than null.
                solution = ArrayList<Solution>()

                if (res != null) {
                    // Every entry needs data, id, question and answer set; the !! operators throw
                    // inside the coroutine otherwise.
                    for (i in 0 until res.data!!.size) {
                        val study = res.data!![i]
                        // A question counts as skipped when userAnswer is null or an empty string.
                        val result = study.question!!.userAnswer.isNullOrEmpty()
                        (solution as ArrayList<Solution>).add(
                            Solution(
                                question = study.id!!,
                                userAnswer = study.question!!.userAnswer,
                                skip = result,
                                bookmark = study.bookmark,
                                correctAnswer = study.question!!.answer!!,
                                timeTaken = study.question!!.questionTime
                            )
                        )
                    }
                }

                /**
                 * Prepare the StudyScoreRequest object.
                 *
                 * testType: "1" for study mode, "2" otherwise
                 * solutions: List of user's solutions with skip/bookmark info
                 */
                StudyScoreRequest(
                    testId = testId,
                    test = test,
                    totalTimeTaken = totalTime ?: 0,
                    isCompleted = true,
                    submitted = true,
                    solution = solution,
                    topicId = topicId
                )
            }

            // Loading, Success and Error only ever change the loading flag, the error message and
            // the score state below.
            repository.getStudyScore(yourScoreRequest)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Loading -> {
                            _commonUiState.update { it.copy(isUiLoading = true) }
                        }

                        is ResponseStatus.Success -> {
                            // The loading flag is cleared even when the body is null; in that case
                            // the previous score stays in place.
                            _commonUiState.update { it.copy(isUiLoading = false) }

                            response.data?.data?.let { result ->
                                _scoreResponse.value = result
                            }
                        }

                        is ResponseStatus.Error -> {
                            // An error keeps any earlier score and only sets the message.
                            _commonUiState.update {
                                it.copy(
                                    isUiLoading = false,
                                    error = response.errorMessage
                                )
                            }
                        }
                    }
                }
        }
    }
}
