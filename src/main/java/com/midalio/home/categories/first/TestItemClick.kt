/*
 * Handles a tap on a study test and does not use the title argument. Free tests and paid tests
 * already bought open the test instruction screen with a JSON string describing the test. Unbought
 * paid tests request a content package id from the view model and show the purchase dialog.
 * Nothing is sent when the test id is null.
 */
package com.midalio.home.categories.first

import androidx.compose.runtime.MutableState

import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData

import kotlin.Triple

import kotlinx.serialization.json.Json

class TestItemClick(
    private val test: StudyTestResponse,
    private val viewModel: CategoriesFirstViewModel,
    private val goTestInstructionScreen: (String) -> Unit,
    private val showPurchaseDialogue: MutableState<Triple<Boolean, String?, String?>>,
) : (String) -> Unit {
    override fun invoke(title: String) {
        // A null isPaid counts as free.
        if (test.isPaid == true) {
            // A null isPurchased counts as not bought.
            if (test.isPurchased == true) {
                test.id?.let {
                    // Missing values get defaults, such as 0 questions and empty strings. Duration
                    // goes through a string template, so a null duration becomes the text "null".
                    // subjectId is always empty here.
                    goTestInstructionScreen.invoke(
                        Json.encodeToString(
                            TestInformationData(
                                numberOfQuestions = test.noOfQuestions ?: 0,
                                isPurchase = test.isPurchased ?: false,
                                isStart = test.isStart,
                                duration = "${test.duration}",
                                topicName = test.topic ?: "",
                                testId = test.id ?: "",
                                isSubmitted = test.submitted ?: false,
                                study = "study",
                                description = test.description ?: "",
                                instruction = test.instruction,
                                topicId = test.topic,
                                title = test.title ?: "",
                                subjectId = ""
                            )
                        )
                    )
                }
            } else {
                test.id?.let { id -> viewModel.getContentPackageId(id, "test") }
                // Set even when the id is null, so the dialog can show without a package request.
                showPurchaseDialogue.value = Triple(true, "", "Test")
            }
        } else {
            test.id?.let {
                // Builds the same payload as the purchased path, but here isPurchase may be false.
                goTestInstructionScreen.invoke(
                    Json.encodeToString(
                        TestInformationData(
                            numberOfQuestions = test.noOfQuestions ?: 0,
                            isPurchase = test.isPurchased ?: false,
                            isStart = test.isStart,
                            duration = "${test.duration}",
                            topicName = test.topic ?: "",
                            testId = test.id ?: "",
                            isSubmitted = test.submitted ?: false,
                            study = "study",
                            description = test.description ?: "",
                            instruction = test.instruction,
                            topicId = test.topic,
                            title = test.title ?: "",
                            subjectId = ""
                        )
                    )
                )
            }
        }
    }
}
