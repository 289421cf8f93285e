/*
 * Renders one test card per list index, reading each test from the list fixed at construction.
 * When the card's start action fires and the test has an id, it copies the test's fields into a
 * TestInformationData, serializes that to JSON and passes the id, the JSON and the paid/purchased
 * flags to the navigation callback. A test without an id shows a card whose start action does
 * nothing.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.midalio.home.categories.newsecond.TestCardNew
import com.selvario.home.ui.test.data.TestType
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData

import kotlinx.serialization.json.Json

class ChapterWiseTestItemsContent(
    private val items: List<StudyTestResponse>,
    private val goTestInstructionScreen: (String, String, Boolean?, Boolean?) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must come from a lazy list sized to items, since an out-of-range index throws
        // here.
        val item = items[index]
        // A null title throws through !!, while a missing difficulty is shown as "hard".
        TestCardNew(
            title = item.title!!,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            subjectTopic = item.description,
            isPaid = item.isPaid,
            isPurchased = item.isPurchased,
            questions = item.noOfQuestions?.toString(),
            marks = item.totalMarks?.toString(),
            type = item.difficulty ?: "hard",
            onStartClick = {
                val testId = item.id
                if (testId != null) {
                    // Missing counts and flags fall back to 0, false or "". Duration is
                    // string-interpolated, so a null duration becomes the text "null". subjectId
                    // is always empty, and only the type "subjective" maps to SUBJECTIVE; any
                    // other value, null included, maps to OTHER.
                    val data = TestInformationData(
                        numberOfQuestions = item.noOfQuestions ?: 0,
                        isPurchase = item.isPurchased ?: false,
                        isStart = item.isStart,
                        duration = "${item.duration}",
                        topicName = item.topic ?: "",
                        testId = item.id ?: "",
                        isSubmitted = item.submitted ?: false,
                        study = "study",
                        description = item.description ?: "",
                        instruction = item.instruction,
                        topicId = item.topic,
                        title = item.title ?: "",
                        subjectId = "",
                        testType = if (item.type == "subjective") TestType.SUBJECTIVE else TestType.OTHER,
                        submissionStatus = item.submissionStatus,
                        questionPdf = item.questionPdf,
                        answerPdf = item.answerPdf,
                        startDate = item.startDate,
                        endDate = item.endDate,
                        resultDate = item.resultDate,
                        isLiveTest = item.isLive
                    )
                    // The non-null testId goes first. isPaid and isPurchased are passed on still
                    // nullable, unlike isPurchase inside data, which defaults to false.
                    goTestInstructionScreen(
                        testId,
                        Json.encodeToString(TestInformationData.serializer(), data),
                        item.isPaid,
                        item.isPurchased
                    )
                }
            }
        )
    }
}
