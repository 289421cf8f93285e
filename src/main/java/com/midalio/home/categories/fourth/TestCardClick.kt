/*
 * Handles a tap on a test card. A free test, or a paid one already purchased, is copied into a
 * TestInformationData, encoded to JSON with kotlinx.serialization, and passed to
 * goTestInstructionScreen as its only argument. A paid test not yet bought instead asks the view
 * model for the test's content package and raises the purchase dialogue by writing the shared
 * MutableState. Both navigation branches build the same payload.
 */
package com.midalio.home.categories.fourth

import androidx.compose.runtime.MutableState
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import kotlinx.serialization.json.Json

internal class TestCardClick(
    private val test: StudyTestResponse,
    private val viewModel: CategoriesFourthViewModel,
    private val goTestInstructionScreen: (String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>
) : (String) -> Unit {
    override fun invoke(title: String) {
        // Paid tests open only once purchased; otherwise the purchase dialogue is shown.
        if (test.isPaid == true) {
            if (test.isPurchased == true) {
                // Navigation happens only when the test has an id; a test without one does nothing
                // in this branch.
                test.id?.let { id ->
                    goTestInstructionScreen(
                        Json.encodeToString(
                            TestInformationData(
                                numberOfQuestions = test.noOfQuestions ?: 0,
                                isPurchase = test.isPurchased ?: false,
                                isStart = test.isStart,
                                duration = test.duration.toString(),
                                topicName = test.topic ?: "",
                                testId = test.id ?: "",
                                isSubmitted = test.submitted ?: false,
                                study = "study",
                                description = test.description ?: "",
                                instruction = test.instruction,
                                topicId = test.topic,
                                title = test.title ?: "",
                                ""
                            )
                        )
                    )
                }
            } else {
                // The package lookup is keyed by the id with the content type "test" and is
                // skipped when id is null.
                test.id?.let { id -> viewModel.getContentPackageId(id, "test") }
                // The dialogue state is set even when id was null: visible, with an empty second
                // entry and the label "Test".
                showPurchaseDialogue.value = Triple(true, "", "Test")
            }
        } else {
            // Same payload as the purchased branch: a missing question count becomes 0, missing
            // text fields become empty strings, duration goes through toString(), and study is
            // always "study".
            test.id?.let { id ->
                goTestInstructionScreen(
                    Json.encodeToString(
                        TestInformationData(
                            numberOfQuestions = test.noOfQuestions ?: 0,
                            isPurchase = test.isPurchased ?: false,
                            isStart = test.isStart,
                            duration = test.duration.toString(),
                            topicName = test.topic ?: "",
                            testId = test.id ?: "",
                            isSubmitted = test.submitted ?: false,
                            study = "study",
                            description = test.description ?: "",
                            instruction = test.instruction,
                            topicId = test.topic,
                            title = test.title ?: "",
                            ""
                        )
                    )
                )
            }
        }
    }

}
