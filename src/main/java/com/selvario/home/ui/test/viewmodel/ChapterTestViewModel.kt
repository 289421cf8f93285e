/*
 * Runs a chapter test screen: it decodes the test details from the navigation route, loads the
 * question list from the repository as soon as it is created, tracks which question is shown and
 * what the user picked, and then submits a score request. Compose state holds the questions, the
 * current index and isNext, a StateFlow carries the loading, button and error flags, and a
 * SharedFlow sends navigation events. Answers can only be recorded once the question list has
 * loaded, and getTestScore builds its request from that loaded list.
 */
package com.selvario.home.ui.test.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.ChapterTest
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.Solution
import com.selvario.models.content.StudyQuestionListResponse
import com.selvario.models.content.StudyQuestionListResponseWrapper
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.TestInformationData
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class ChapterTestViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    val route = handle.toRoute<ChapterTest>()
    val testInfo: String = route.testInformationData
    /**
     * The route carries the test details as a JSON string, which is decoded while the view model
     * is built, so a malformed string throws during construction.
     */
    val testInformationData: TestInformationData = Json.decodeFromString(
        TestInformationData.serializer(),
        testInfo
    )

    /**
     * The question count comes from the decoded test details, not from the size of the loaded
     * list, and every index bound below uses it.
     */
    var totalQuestions: Int = testInformationData.numberOfQuestions
    /**
     * Zero-based index of the question on screen.
     */
    var currentQuestionNumber: MutableState<Int> = mutableStateOf<Int>(0)

    private val _chapterTestQuestionsBundle =
        mutableStateOf<List<StudyQuestionListResponse>?>(null)

    val chapterTestQuestionsBundle: State<List<StudyQuestionListResponse>?> = _chapterTestQuestionsBundle

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _commonNavigationEvent = MutableSharedFlow<CommonNavigationEvent>()
    val responseEvent: SharedFlow<CommonNavigationEvent> = _commonNavigationEvent.asSharedFlow()

    /**
     * True while the current index is not the last one; the navigation methods below keep it in
     * step with currentQuestionNumber.
     */
    val isNext: MutableState<Boolean> = mutableStateOf(true)

    init {
        // The primary button stays disabled until updateContent records an answer.
        _commonUiState.update { currentState -> currentState.copy(isPrimaryButtonDisabled = true) }
        getChapterQuestionsList()
    }

    fun incrementQuestionNumber() {
        if (currentQuestionNumber.value < (totalQuestions - 1)) {
            // Moving to another question disables the button again until an answer is chosen
            // there.
            _commonUiState.update { currentState -> currentState.copy(isPrimaryButtonDisabled = true) }
            currentQuestionNumber.value = currentQuestionNumber.value + 1
        }
        // This check runs after the increment, so reaching the last index in the same call turns
        // off isNext. Stepping back or choosing an earlier question turns it on again.
        if (currentQuestionNumber.value == (totalQuestions - 1)) {
            isNext.value = false
        }
    }

    fun updateQuestionNumber(updatedPosition: Int) {
        // Positions up to the last index are applied. With 10 questions, a position of 9 opens
        // the last question and turns off isNext; an earlier one turns it on again.
        if (updatedPosition < totalQuestions) {
            _commonUiState.update { currentState -> currentState.copy(isPrimaryButtonDisabled = true) }
            currentQuestionNumber.value = updatedPosition
        }
        isNext.value = currentQuestionNumber.value != (totalQuestions - 1)
    }


    fun decrementQuestionNumber() {
        // The index never goes below 0. Stepping back leaves the last question, so isNext is on.
        if (currentQuestionNumber.value > 0) {
            currentQuestionNumber.value = currentQuestionNumber.value - 1
            isNext.value = true
        }
    }

    /**
     * Records one answer by copying the list and the question's options, so the list held in the
     * state is never changed in place. Every option gets the same userSelectedId, and only the
     * option at optionIndex is marked selected. With four options and optionIndex 2, isSelected
     * becomes false, false, true, false. questionIndex must fall within the loaded list.
     */
    fun updateContent(questionIndex: Int, userAnswerId: String, optionIndex: Int) {
        viewModelScope.launch {
            // Before the list has loaded, the call does nothing and the button stays disabled.
            val currentList = _chapterTestQuestionsBundle.value ?: return@launch
            _commonUiState.update { currentState -> currentState.copy(isPrimaryButtonDisabled = false) }
            val mutableList = currentList.toMutableList()
            val currentQuestion = mutableList[questionIndex]
            val updatedOptions = currentQuestion.question?.options?.toMutableList()

            updatedOptions?.forEachIndexed { index, item ->
                updatedOptions[index] = item.copy(userSelectedId = userAnswerId, isSelected = index == optionIndex)
            }

            mutableList[questionIndex] = currentQuestion.copy(
                question = currentQuestion.question?.copy(
                    options = updatedOptions,
                    userAnswer = userAnswerId,
                    selected = true
                ),
                userAnswer = userAnswerId
            )
            // Assigning a new list is what publishes the change to readers of
            // chapterTestQuestionsBundle.
            _chapterTestQuestionsBundle.value = mutableList
        }
    }


    /**
     * Collects the repository flow for this test id and mirrors each status into isUiLoading and
     * error.
     */
    private fun getChapterQuestionsList() {
        viewModelScope.launch {
            val id = testInformationData.testId
            repository.getChapterQuestionsList(id).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        _commonUiState.update { currentState ->
                            currentState.copy(isUiLoading = true)
                        }
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { currentState ->
                            currentState.copy(
                                isUiLoading = false,
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        // A success without data leaves the current list, possibly still null, in
                        // place, but it still clears the loading flag.
                        response.data?.data?.let {
                            _chapterTestQuestionsBundle.value = it
                        }
                        _commonUiState.update { currentState ->
                            currentState.copy(isUiLoading = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilt on every getTestScore call, so a second submission does not add to earlier entries.
     */
    private var solution: List<Solution>? = null
    fun getTestScore() {
        viewModelScope.launch {
            _commonUiState.update { currentState -> currentState.copy(isPrimaryButtonLoading = true) }

            val duration = "1"

            // The ArrayList cast below depends on mutableListOf returning an ArrayList on the JVM.
            solution = mutableListOf()
            val res = StudyQuestionListResponseWrapper(data = chapterTestQuestionsBundle.value)

            // Adds one Solution per loaded question, in list order. A question counts as skipped
            // when its userAnswer is null or empty. For three questions where only the first was
            // answered, skip comes out false, true, true.
            for (i in 0 until res.data!!.size) {
                (solution as ArrayList<Solution>).add(
                    Solution(
                        question = res.data!![i].id!!,
                        userAnswer = res.data!![i].question!!.userAnswer,
                        correctAnswer = res.data!![i].question!!.answer!!,
                        skip = res.data!![i].question!!.userAnswer.isNullOrEmpty(),
                        bookmark = res.data!![i].bookmark,
                        timeTaken = res.data!![i].question!!.questionTime,
                    )
                )
            }

            // The test id and topic id come from the route data, while the duration string and
            // total time are fixed values.
            val yourScoreRequest = StudyScoreRequest(
                testId = testInformationData.testId,
                test = duration,
                totalTimeTaken = 0,
                isCompleted = true,
                submitted = true,
                solution = solution,
                topicId = testInformationData.topicId,
            )

            // Loading and Error return early and skip the isPrimaryButtonLoading reset below. Error
            // clears it itself.
            repository.getStudyScore(yourScoreRequest).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        _commonUiState.update { currentState ->
                            currentState.copy(isPrimaryButtonLoading = true)
                        }
                        return@collect
                    }

                    is ResponseStatus.Error -> {
                        _commonUiState.update { currentState ->
                            currentState.copy(isPrimaryButtonLoading = false, error = response.errorMessage)
                        }
                        return@collect
                    }

                    is ResponseStatus.Success -> {
                        // Navigation happens only when the response carries data. The loading
                        // flag is reset afterwards either way.
                        response.data?.data?.let {
                            val naviEvent = _commonNavigationEvent
                            // With no replay or buffer on this flow, emit waits until the current
                            // collectors of responseEvent receive the event, and an event sent
                            // while nobody is collecting is dropped.
                            naviEvent.emit(CommonNavigationEvent.NavigateUp)
                        }
                    }
                }

                _commonUiState.update { currentState ->
                    currentState.copy(isPrimaryButtonLoading = false)
                }
            }
        }
    }

    // Clear error
    fun clearError() {
        // Called after an error has been shown, so that the same message is not shown again.
        _commonUiState.update { currentState ->
            currentState.copy(error = null)
        }
    }
}
