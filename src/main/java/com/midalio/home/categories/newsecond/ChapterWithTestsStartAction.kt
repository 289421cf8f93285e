/*
 * Starts a test from a chapter row. It copies the test response into a TestInformationData, using
 * defaults for null fields, and encodes that as JSON. It then hands the id, the JSON and the paid
 * and purchased flags to the navigation callback.
 */
package com.midalio.home.categories.newsecond

import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData

import kotlinx.serialization.json.Json

class ChapterWithTestsStartAction(
    private val item: StudyTestResponse,
    private val goTestInstructionScreen: (chapterId: String, testData: String, isTestPaid: Boolean?, isPurchased: Boolean?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Without an id nothing is built and navigation is skipped.
        val id = item.id ?: return
        val data = TestInformationData(
            numberOfQuestions = item.noOfQuestions ?: 0,
            isPurchase = item.isPurchased ?: false,
            isStart = item.isStart,
            duration = item.duration.toString(),
            topicName = item.topic ?: "",
            testId = item.id ?: "",
            isSubmitted = item.submitted ?: false,
            study = "study",
            description = item.description ?: "",
            instruction = item.instruction,
            topicId = item.topic,
            title = item.title ?: "",
            subjectId = ""
        )

        val jsonEncodedUri = Json.encodeToString(TestInformationData.serializer(), data)
        goTestInstructionScreen(id, jsonEncodedUri, item.isPaid, item.isPurchased)
    }
}
