/*
 * Click action for a live test card that turns the test's details into JSON and passes that string
 * to the callback that opens the instruction screen. Navigation happens only while no meeting load
 * is running and the test lets students in. Otherwise the click does nothing. The state is read at
 * click time, so a click made during loading is dropped, not queued.
 */
package com.midalio.home.dashboard

import androidx.compose.runtime.State

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.ui.test.data.TestType
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData

import kotlinx.serialization.json.Json

/**
 * Holds the UI state as a State holder, so each click sees its current value, together with the
 * test to describe and the navigation callback.
 */
internal class OpenLiveTestInstruction(
    private val commonUiState: State<CommonUiState>,
    private val liveTest: StudyTestResponse,
    private val goTestInstructionScreen: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A null shouldAllowStudents blocks navigation just as false does. Some fields are fixed:
        // study is always "study", subjectId is empty and isLiveTest is true. Any type other than
        // exactly "subjective", null included, maps to TestType.OTHER.
        if (!commonUiState.value.isZoomLoading && liveTest.shouldAllowStudents == true) {
            // Missing counts, flags and text fall back to 0, false or "". A null duration becomes
            // the text "null" in duration.
            goTestInstructionScreen(
                Json.encodeToString(
                    TestInformationData(
                        numberOfQuestions = liveTest.noOfQuestions ?: 0,
                        isPurchase = liveTest.isPurchased ?: false,
                        isStart = liveTest.isStart,
                        duration = "${liveTest.duration}",
                        topicName = liveTest.topic ?: "",
                        testId = liveTest.id ?: "",
                        isSubmitted = liveTest.submitted ?: false,
                        study = "study",
                        description = liveTest.description ?: "",
                        instruction = liveTest.instruction,
                        topicId = liveTest.topic,
                        title = liveTest.title ?: "",
                        subjectId = "",
                        testType = if (liveTest.type == "subjective") TestType.SUBJECTIVE else TestType.OTHER,
                        submissionStatus = liveTest.submissionStatus,
                        questionPdf = liveTest.questionPdf,
                        answerPdf = liveTest.answerPdf,
                        startDate = liveTest.startDate,
                        endDate = liveTest.endDate,
                        resultDate = liveTest.resultDate,
                        isLiveTest = true,
                    ),
                ),
            )
        }
    }
}
