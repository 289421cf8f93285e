/*
 * Handles a click on a test. Free tests and purchased paid tests go to the instruction screen with
 * the test's details serialized as JSON. Unpurchased paid tests ask the view model for a content
 * package and open the purchase dialogue. The clicked title is ignored, and all data comes from
 * the test given at construction.
 */
package com.midalio.home.categories.third

import androidx.compose.runtime.MutableState

import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData

import kotlinx.serialization.json.Json

internal class TestClickAction(
    private val test: StudyTestResponse,
    private val viewModel: CategoriesThirdViewModel,
    private val goTestInstructionScreen : (String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) : (String) -> Unit{
    override fun invoke(title: String) {
        // Only an explicit true counts as paid, so null or false falls to the free branch.
        if (test.isPaid == true) {
            if (test.isPurchased == true) {
                // A test with a null id is skipped silently, and nothing navigates.
                test.id?.let { id ->
                    val info = Json.encodeToString(
                        TestInformationData.serializer(),
                        TestInformationData(
                            numberOfQuestions = test.noOfQuestions ?: 0,
                            isPurchase = test.isPurchased == true,
                            isStart = test.isStart,
                            duration = test.duration.toString(),
                            topicName = test.topic.orEmpty(),
                            testId = test.id.orEmpty(),
                            isSubmitted = test.submitted == true,
                            study = "study",
                            description = test.description.orEmpty(),
                            instruction = test.instruction,
                            topicId = test.topic,
                            title = test.title.orEmpty(),
                            subjectId = ""
                        )
                    )
                    // The argument is a JSON string, so the receiving screen must decode it with
                    // the same TestInformationData serializer.
                    goTestInstructionScreen(info)
                }
            } else {
                // The lookup is keyed by the id and the type string "test", and the dialogue below
                // still opens when the id is null.
                test.id?.let { id -> viewModel.getContentPackageId(id, "test") }
                // Writes the shared dialogue state with the flag true, an empty second slot and
                // the content kind "Test".
                showPurchaseDialogue.value = Triple(true, "", "Test")
            }
        } else {
            // Builds the same payload as the purchased branch, so isPurchase here carries the
            // test's own purchase flag.
            test.id?.let { id ->
                val info = Json.encodeToString(
                    TestInformationData.serializer(),
                    TestInformationData(
                        numberOfQuestions = test.noOfQuestions ?: 0,
                        isPurchase = test.isPurchased == true,
                        isStart = test.isStart,
                        duration = test.duration.toString(),
                        topicName = test.topic.orEmpty(),
                        testId = test.id.orEmpty(),
                        isSubmitted = test.submitted == true,
                        study = "study",
                        description = test.description.orEmpty(),
                        instruction = test.instruction,
                        topicId = test.topic,
                        title = test.title.orEmpty(),
                        subjectId = ""
                    )
                )
                goTestInstructionScreen(info)
            }
        }
    }

}
