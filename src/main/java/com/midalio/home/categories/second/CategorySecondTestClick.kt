package com.midalio.home.categories.second

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import kotlinx.serialization.json.Json

/**
 * Click handler for one test card. The title argument is not used; everything sent on comes from
 * the test itself.
 */
class CategorySecondTestClick(
    private val test: StudyTestResponse,
    private val viewModel: CategoriesSecondViewModel,
    private val goTestInstructionScreen: (String) -> Unit,
    private val showPurchaseDialogueState: MutableState<Triple<Boolean,String,String>>
) : (String) -> Unit {
    override fun invoke(title: String) {
        // Paid tests open only once purchased; otherwise the purchase dialogue is shown
        if (test.isPaid == true) {
            if(test.isPurchased == true){
                // A test without an id opens nothing.
                test.id?.let { id ->
                    val student = TestInformationData(
                        noOfQuestions = test.noOfQuestions ?: 0,
                        isPurchased = test.isPurchased,
                        isStart = test.isStart,
                        duration = test.duration.toString(),
                        topic = test.topic ?: "",
                        id = test.id ?: "",
                        submitted = test.submitted?: false,
                        where = "study",
                        packageName = test.description ?: "",
                        instruction = test.instruction,
                        topicsCovered = test.topic,
                        title = test.title ?: "",
                        mock = ""
                    )
                    // The instruction screen gets the whole TestInformationData as a JSON string,
                    // so every field must stay serializable.
                    val jsonString = Json.encodeToString(student)
                    goTestInstructionScreen(jsonString)
                }
            }else{
                // The package to buy is requested before the dialogue opens. The dialogue state
                // holds the visible flag, an empty string and the content kind "Test".
                viewModel.getContentPackageId(test.id!!,"test")
                showPurchaseDialogueState.value = Triple(true,"","Test")
            }
        }else{
            // Free tests skip the purchase check. Here isPurchased falls back to false, while the
            // paid branch only runs when it is true.
            test.id?.let { id ->
                val student = TestInformationData(
                    noOfQuestions = test.noOfQuestions ?: 0,
                    isPurchased = test.isPurchased ?: false,
                    isStart = test.isStart,
                    duration = test.duration.toString(),
                    topic = test.topic ?: "",
                    id = test.id ?: "",
                    submitted = test.submitted?: false,
                    where = "study",
                    packageName = test.description ?: "",
                    instruction = test.instruction,
                    topicsCovered = test.topic,
                    title = test.title ?: "",
                    mock = ""
                )
                val jsonString = Json.encodeToString(student)
                goTestInstructionScreen(jsonString)
            }
        }
    }

}
