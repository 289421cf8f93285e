/*
 * Runs one chapter test on screen, timed or untimed, from test details decoded out of the
 * navigation route. Construction adjusts the timed duration against the end date, disables the
 * primary button and starts loading questions; a successful load starts the countdown and builds
 * the per-question sheet. Navigation methods move a shared 0-based index and keep the watched
 * counter and the next/previous flags in step. updateContent records answers and enables the
 * primary button, and getTestScore builds a solution list from the answered questions, submits it,
 * stops the timer and emits NavigateUp.
 */
package com.selvario.home.ui.test.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.time.ITimer
import com.selvario.common.handler.time.calculateTimeDifferenceInSeconds
import com.selvario.common.handler.time.isCurrentTimeGreater
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.LiveChapterTest
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.test.data.QuestionNumberModel
import com.selvario.models.content.Solution
import com.selvario.models.content.StudyQuestionListResponse
import com.selvario.models.content.StudyQuestionListResponseWrapper
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.TestInformationData
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class LiveTestViewModel(
    private val repository: ContentRepository,
    private val timer: ITimer,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route carries the test details as a JSON string; decoding fails during construction if
     * the string does not match TestInformationData.
     */
    val route = handle.toRoute<LiveChapterTest>()
    val testInfo = route.testInformationData
    val testInformationData = Json.decodeFromString<TestInformationData>(testInfo)

    /**
     * Duration is read as seconds and stored in milliseconds, so "30" becomes 30000; a null or
     * empty duration leaves this null and startTimer does nothing.
     */
    private var _timerStartingValue: Long? = testInformationData.duration.let {
        if (!it.isNullOrEmpty()) it.toLong() * 1000L else null
    }

    private var isTimerStarted = false

    /**
     * Seconds left on the countdown, set from each tick and reset to null when the timer stops.
     */
    var currentTime by mutableStateOf<Long?>(null)
        private set

    var isFinished by mutableStateOf(false)
        private set

    var showConfirmDialogue = mutableStateOf(false)
    var showFutureResultDialogue = mutableStateOf(false)

    /**
     * Navigation bounds and the sheet size come from this count, not from the size of the loaded
     * question list.
     */
    var totalQuestions: Int = testInformationData.numberOfQuestions
    var currentQuestionNumber = mutableStateOf(0)
    var questionGiven = mutableStateOf(0)
    /**
     * Starts at 1 because the first question is marked watched as soon as the questions load.
     */
    var questionWatched = mutableStateOf(1)

    private val _chapterTestQuestionsBundle: MutableState<List<StudyQuestionListResponse>?> =
        mutableStateOf(null)

    val chapterTestQuestionsBundle: State<List<StudyQuestionListResponse>?>
        get() = _chapterTestQuestionsBundle

    /**
     * One entry per question index; its isWatched and isGiven flags are changed in place, and
     * questionWatched and questionGiven count how many were set.
     */
    var listOfQuestionsForSheet = mutableStateOf<List<QuestionNumberModel>>(listOf())

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private val _commonNavigationEvent = MutableSharedFlow<CommonNavigationEvent>()
    val responseEvent = _commonNavigationEvent.asSharedFlow()

    /**
     * Rebuilt from scratch on each submission.
     */
    private var solution: MutableList<Solution>? = null

    fun resetValues() {
        isTimerStarted = false
        currentTime = null
        isFinished = false
    }
    /**
     * Ticks every second; remaining milliseconds are divided by 1000 with integer division, so
     * 59999 ms shows as 59.
     */
    fun startTimer() {
        _timerStartingValue?.let { value ->
            timer.startTimer(
                duration = value,
                interval = 1000L,
                onTick = { remainingTime ->
                    currentTime = remainingTime/1000
                },
                onFinish = {
                    isFinished = true
                }
            )
        }
    }

    /**
     * Also called on successful submission and in onCleared, so the countdown stops updating state
     * after the test ends.
     */
    fun stopTimer() {
        timer.stopTimer()
        currentTime = null
    }

    /**
     * The test opens on index 0, so only forward navigation starts enabled.
     */
    val isNext = mutableStateOf(true)
    val isPrevious = mutableStateOf(false)

    /**
     * Properties above are all initialized before this block runs, so the fetch launched at its
     * end can use them.
     */
    init {
        // The duration is adjusted only when start, end and result dates are all present and a
        // duration is set.
        if (!testInformationData.startDate.isNullOrEmpty() && !testInformationData.endDate.isNullOrEmpty() && !testInformationData.resultDate.isNullOrEmpty()) {
            if(!testInformationData.duration.isNullOrEmpty()) {
                testInformationData.duration = calculateTimeDifferenceInSeconds(
                    testInformationData.endDate!!,
                    testInformationData.duration
                )
                // Computed after duration has been replaced, so the timer start value uses the
                // updated duration, converted to milliseconds.
                _timerStartingValue = calculateTimeDifferenceInSeconds(
                    testInformationData.endDate!!,
                    testInformationData.duration
                ).toLong() * 1000L
            }
        }

        // The primary button stays disabled until updateContent records an answer.
        _commonUiState.update {
            it.copy(isPrimaryButtonDisabled = true)
        }

        getChapterQuestionsList()
    }

    /**
     * Clamped to the last index: with 5 questions, index 4 stays at 4.
     */
    fun incrementQuestionNumber() {
        if (currentQuestionNumber.value < totalQuestions - 1) {
            currentQuestionNumber.value += 1
        }
        calculateNavigationButtonsVisibility()
    }

    fun nextQuestion() {
        // A single question test has nowhere to move, so the flags are not recalculated either.
        if (totalQuestions == 1) return

        if (totalQuestions > currentQuestionNumber.value + 1) {
            currentQuestionNumber.value += 1
            // A question counts toward questionWatched only the first time it is shown.
            if(!listOfQuestionsForSheet.value[currentQuestionNumber.value].isWatched) {
                listOfQuestionsForSheet.value[currentQuestionNumber.value].isWatched = true
                questionWatched.value += 1
            }
        }
        calculateNavigationButtonsVisibility()

    }

    fun previousQuestion() {
        // Has no lower bound check, so it must only be called while isPrevious is true, meaning
        // the index is at least 1.
        currentQuestionNumber.value -= 1
        if (!listOfQuestionsForSheet.value[currentQuestionNumber.value].isWatched) {
            listOfQuestionsForSheet.value[currentQuestionNumber.value].isWatched = true
            questionWatched.value += 1
        }
        calculateNavigationButtonsVisibility()
    }

    /**
     * Used for jumping straight to a question; index must lie within the sheet list.
     */
    fun getSpecificQuestion(index: Int) {
        if (!listOfQuestionsForSheet.value[index].isWatched) {
            listOfQuestionsForSheet.value[index].isWatched = true
            questionWatched.value += 1
        }
        currentQuestionNumber.value = index
        calculateNavigationButtonsVisibility()
    }

    fun decrementQuestionNumber() {
        if (currentQuestionNumber.value > 0) {
            // Moving back disables the primary button again.
            _commonUiState.update { it.copy(isPrimaryButtonDisabled = true) }
            currentQuestionNumber.value -= 1
        }
        calculateNavigationButtonsVisibility()
    }

    private fun calculateNavigationButtonsVisibility() {
        calculateForPrevious()
        calculateForNext()
    }

    private fun calculateForPrevious() {
        // Comparison binds tighter than ==, so this is true exactly when the index is 1 or more.
        isPrevious.value = currentQuestionNumber.value < 1 == false

    }

    private fun calculateForNext() {
        // Untimed tests set isPrimaryButtonDisabled again on every navigation.
        if (testInformationData.duration.isNullOrEmpty()) {
            _commonUiState.update { it.copy(isPrimaryButtonDisabled = true) }
        }
        // With 5 questions, index 3 gives 4 < 5 and shows next; index 4 gives 5 < 5 and hides it.
        isNext.value = (currentQuestionNumber.value + 1 < totalQuestions)
    }

    /**
     * Collects the repository flow on the IO dispatcher and maps Loading, Error and Success onto
     * the shared UI state.
     */
    private fun getChapterQuestionsList() = viewModelScope.launch(provideIoDispatcher()) {

        val response = repository.getChapterQuestionsList(testInformationData.testId)

        response.collect { status ->
            when (status) {
                is ResponseStatus.Error -> {
                    _commonUiState.update { it.copy(error = status.errorMessage, isUiLoading = false) }
                }

                is ResponseStatus.Loading -> {
                    _commonUiState.update { it.copy(isUiLoading = true) }
                }

                is ResponseStatus.Success -> {
                    // Only timed tests start a countdown; resetting first clears any earlier
                    // finish flag and remaining time before a new start.
                    if (!testInformationData.duration.isNullOrEmpty()) {
                        resetValues()
                        startTimer()
                    }

                    // The lambda parameter shadows the property of the same name and holds the
                    // response wrapper, not the test details.
                    status.data?.let { testInformationData ->
                        testInformationData.data?.let { questions ->
                            _chapterTestQuestionsBundle.value = questions

                            // The sheet has one entry per index from 0 to totalQuestions - 1, and
                            // the next step needs at least one question to mark the first one
                            // watched.
                            listOfQuestionsForSheet.value = this@LiveTestViewModel.totalQuestions.let {total-> (0 until total).map { QuestionNumberModel (it) } }
                            listOfQuestionsForSheet.value[0].isWatched = true
                            // 0-indexed
                        }
                    }
                    _commonUiState.update { it.copy(isUiLoading = false) }
                }
            }
        }

    }

    /**
     * Does nothing until questions have loaded, and otherwise replaces the list with an updated
     * copy so observers of chapterTestQuestionsBundle receive a new value.
     */
    fun updateContent(questionIndex: Int, userAnswerId: String, optionIndex: Int) {
        viewModelScope.launch(provideIoDispatcher()) {

            val currentList = _chapterTestQuestionsBundle.value ?: return@launch
            _commonUiState.update { it.copy(isPrimaryButtonDisabled = false) }
            val updatedList = currentList.toMutableList()

            val oldQuestionData = updatedList[questionIndex]

            val updatedQuestion = oldQuestionData.question?.copy(
                userAnswer = userAnswerId,
                selected = true,
                options = oldQuestionData.question?.options?.toMutableList()?.also {
                    // Only the chosen option is marked selected, and every option carries the
                    // answer id: choosing optionIndex 2 of 4 selects only index 2.
                    for(sampleOption in it.indices) {
                        it[sampleOption] = it[sampleOption].copy(
                            isSelected = sampleOption == optionIndex,
                            userSelectedId = userAnswerId
                        )
                    }
                }
            )

            updatedList[questionIndex] = oldQuestionData.copy(
                userAnswer = userAnswerId,
                question = updatedQuestion
            )


            _chapterTestQuestionsBundle.value = updatedList
            // Changing an answer does not count the question twice toward questionGiven.
            if (!listOfQuestionsForSheet.value[questionIndex].isGiven) {
                listOfQuestionsForSheet.value[questionIndex].isGiven = true
                questionGiven.value += 1
            }
        }
    }

    /**
     * Requires loaded questions, and every question must have an id, a question and a correct
     * answer, because the solution entries use non-null assertions.
     */
    fun getTestScore() {
        viewModelScope.launch(provideIoDispatcher()) {
            _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }

            val userScore = 1

            solution = mutableListOf()
            val yourAnswerResponse = StudyQuestionListResponseWrapper(data = chapterTestQuestionsBundle.value)
            yourAnswerResponse.data!!.size.let {
                for (question in 0 until it) {
                    // Each solution holds the question id, the user's answer, the correct answer,
                    // a flag that is true when no answer was given, the bookmark and the question
                    // time, in list order.
                    Solution(
                        yourAnswerResponse.data!![question].id!!,
                        yourAnswerResponse.data!![question].question!!.userAnswer,
                        yourAnswerResponse.data!![question].question!!.answer!!,
                        yourAnswerResponse.data!![question].question!!.userAnswer.isNullOrEmpty(),
                        yourAnswerResponse.data!![question].bookmark,
                        yourAnswerResponse.data!![question].question!!.questionTime
                    ).also {
                        solution?.add(it)
                    }
                }
            }

            // The request sends the score as the string "1", zero time taken, and marks the test
            // completed and submitted.
            StudyScoreRequest(
                testId = testInformationData.testId,
                test = userScore.toString(),
                totalTimeTaken = 0,
                isCompleted = true,
                submitted = true,
                solution = solution,
                topicId = testInformationData.topicId
            ).let { yourScoreRequest ->

                val response = repository.getStudyScore(
                    yourScoreRequest
                )

                response.collect { status ->
                    when (status) {
                        is ResponseStatus.Error -> {
                            _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = status.errorMessage) }
                        }

                        is ResponseStatus.Loading -> {
                            _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }
                        }

                        is ResponseStatus.Success -> {
                            // On success the countdown stops and the confirm dialogue closes
                            // before any navigation event is emitted.
                            stopTimer()
                            showConfirmDialogue.value = false
                            status.data?.data?.let {
                                // Every branch emits NavigateUp, and only when the response holds
                                // data; for live tests resultDate is still read with a non-null
                                // assertion first.
                                if (testInformationData.isLiveTest == true) {
                                    if (isCurrentTimeGreater(testInformationData.resultDate!!)) {
                                        _commonNavigationEvent.emit(
                                            CommonNavigationEvent.NavigateUp
                                        )
                                    } else {
                                        _commonNavigationEvent.emit(
                                            CommonNavigationEvent.NavigateUp
                                        )
                                    }
                                } else {
                                    _commonNavigationEvent.emit(
                                        CommonNavigationEvent.NavigateUp
                                    )
                                }
                            }
                            _commonUiState.update { it.copy(isPrimaryButtonLoading = false) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the countdown when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    /**
     * Sets an error message on the shared UI state without touching the loading flags.
     */
    fun showError(error: String) {
        _commonUiState.update {
            it.copy(
                error = error
            )
        }
    }

    fun clearError() {
        _commonUiState.update {
            it.copy(
                error = null
            )
        }
    }
}
