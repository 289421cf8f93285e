/*
 * Decides what a click on a test does. Paid tests that are not purchased ask the view model for a
 * content package id and open the purchase dialogue through the shared state. Purchased and free
 * tests are copied into TestInformationData, encoded as JSON and handed to the instruction-screen
 * callback. A test with a null id never navigates.
 */
package com.midalio.home.categories.second

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import kotlinx.serialization.json.Json

class CategorySecondTestClick(
    private val test: StudyTestResponse,
    private val viewModel: CategoriesSecondViewModel,
    private val goTestInstructionScreen: (String) -> Unit,
    private val showPurchaseDialogueState: MutableState<Triple<Boolean, String?, String?>>
) : (String) -> Unit {
    override fun invoke(title: String) {
        // Paid tests open only once purchased; otherwise the purchase dialogue is shown
        if (test.isPaid == true) {
            // Only an explicit true counts as purchased, so a null isPurchased falls through to
            // the purchase branch.
            if(test.isPurchased == true){
                // If the id is null the click does nothing at all in this branch.
                test.id?.let { id ->
                    val student = TestInformationData(
                        numberOfQuestions = test.noOfQuestions ?: 0,
                        isPurchase = test.isPurchased,
                        isStart = test.isStart,
                        duration = test.duration.toString(),
                        topicName = test.topic ?: "",
                        testId = test.id ?: "",
                        isSubmitted = test.submitted?: false,
                        study = "study",
                        description = test.description ?: "",
                        instruction = test.instruction,
                        topicId = test.topic,
                        title = test.title ?: "",
                        subjectId = ""
                    )
                    // The instruction screen receives the whole TestInformationData as one JSON
                    // string, not as separate arguments.
                    val jsonString = Json.encodeToString(student)
                    goTestInstructionScreen(jsonString)
                }
            }else{
                // The package lookup needs an id, but the dialogue below opens even when the id is
                // null.
                test.id?.let { id -> viewModel.getContentPackageId(id, "test") }
                // The first value makes the dialogue visible, the second is empty, and the third
                // is "Test".
                showPurchaseDialogueState.value = Triple(true,"","Test")
            }
        }else{
            // Free tests include those whose isPaid is null; here a null isPurchased is sent as
            // false.
            test.id?.let { id ->
                val student = TestInformationData(
                    numberOfQuestions = test.noOfQuestions ?: 0,
                    isPurchase = test.isPurchased ?: false,
                    isStart = test.isStart,
                    duration = test.duration.toString(),
                    topicName = test.topic ?: "",
                    testId = test.id ?: "",
                    isSubmitted = test.submitted?: false,
                    study = "study",
                    description = test.description ?: "",
                    instruction = test.instruction,
                    topicId = test.topic,
                    title = test.title ?: "",
                    subjectId = ""
                )
                // This is the same JSON hand-off as the purchased branch.
                val jsonString = Json.encodeToString(student)
                goTestInstructionScreen(jsonString)
            }
        }
    }

}
