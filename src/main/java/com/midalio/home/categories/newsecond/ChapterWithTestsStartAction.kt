package com.midalio.home.categories.newsecond

import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData

import kotlinx.serialization.json.Json

private class ChapterWithTestsStartAction(
    private val item: StudyTestResponse,
    private val goTestInstructionScreen: (chapterId: String, testData: String, isTestPaid: Boolean, isPurchased: Boolean?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Without an id nothing happens, so the empty-id fallback below is never reached.
        val id = item.id ?: return
        val data = TestInformationData(
            noOfQuestions = item.noOfQuestions ?: 0,
            isPurchased = item.isPurchased ?: false,
            start = item.isStart,
            duration = item.duration.toString(),
            topic = item.topic ?: "",
            id = item.id ?: "",
            done = item.submitted ?: false,
            type = "study",
            description = item.description ?: "",
            instruction = item.instruction,
            subjectName = item.topic,
            title = item.title ?: "",
            alertText = ""
        )

        // The test details reach the instruction screen as one JSON string.
        val jsonEncodedUri = Json.encodeToString(TestInformationData.serializer(), data)
        // isPurchased goes through as is, possibly null, unlike the false default inside data.
        goTestInstructionScreen(id, jsonEncodedUri, item.isPaid, item.isPurchased)
    }
}
