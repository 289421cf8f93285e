/*
 * Renders a test's instruction page and decides which action buttons to show. It reads the test
 * from viewModel.testInformationData and branches on four things: whether the test is live,
 * whether its start time has passed, whether it is a re-attempt, and whether it is subjective.
 * Navigation happens only through the callback parameters. The score screen gets the test id, and
 * the other targets get the whole TestInformationData serialized to JSON with
 * kotlinx.serialization. Every Re-Attempt press first opens a confirmation dialog, and only its
 * confirm button calls viewModel.hitReattempt. Errors in commonUiState appear as a toast and are
 * then cleared.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.handler.time.isCurrentTimeGreater
import com.selvario.components.button.SButton
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.card.SCard
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.SRichText
import com.selvario.components.text.STextView
import com.selvario.components.text.titletext.SSubTitleText
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.test.data.TestType
import com.selvario.home.ui.test.viewmodel.TestInstructionViewModel
import com.selvario.models.content.TestInformationData
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import kotlinx.serialization.json.Json
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation callback defaults to a no-op, so a caller that omits one gets a button that
 * does nothing rather than a crash.
 */
@Composable
fun TestInstructionScreen(
    viewModel: TestInstructionViewModel = koinViewModel(),
    goChapterTestScreen: (String) -> Unit = {},
    goLiveTestScreen: (String, Boolean) -> Unit = { _, _ -> },
    goScoreScreen: (String, Boolean, String?) -> Unit = { _, _, _ -> },
    goSubjectiveTestScreen: (String) -> Unit = {},
    goSystemBack: () -> Unit = {},
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes this screen.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()

    var shouldHideReAttempt by remember { mutableStateOf(false) }

    // Used only by the not-yet-started live-test text, to format the start date with
    // Nepali-language, full-length month and weekday names.
    val customFormatLocale = NepaliDateLocale(
        language = NepaliDatePickerLang.NEPALI,
        dateFormat = NepaliDateFormatStyle.FULL,
        monthName = NameFormat.FULL,
        weekDayName = NameFormat.FULL
    )

    // clearError runs right after the toast, so the next state has no error and the same message
    // is not toasted again on later recompositions.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Holds the re-attempt confirmation dialog open; any Re-Attempt press sets it to true, and
    // dismiss, Cancel or Yes sets it back to false.
    var showDialog by remember { mutableStateOf(false) }

    // Everything below the title and instruction card sits inside this content lambda, so the
    // early return further down leaves the header and card visible.
    STitleBar(
        title = "Test",
        onBackClicked = goSystemBack,
        content = {
            SSubTitleText(
                title = viewModel.testInformationData.title.toString(),
                caption = "It contains ${viewModel.testInformationData.numberOfQuestions} questions and you must give all answers to submit the test."
            )
            SCard(
                backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                onClick = {}
            ) {
                // Instruction card body: a centered heading, a gap, then the rich-text
                // instructions left-aligned across the full width.
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    STextView(
                        text = "Instruction",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // orEmpty makes a null instruction render as empty text instead of failing.
                    SRichText(
                        viewModel.testInformationData.instruction.orEmpty(),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            if (commonUiState.value.isPrimaryButtonLoading) {
                // While the primary action is loading, a spinner replaces every button, and
                // return@STitleBar skips the rest of the lambda. This means the isLoading values
                // passed to the buttons below are false whenever they are drawn.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgress()
                }
                return@STitleBar
            }
            if (viewModel.testInformationData.isLiveTest == true) {
                // Live tests must carry a non-null startDate; the !! on the next line throws
                // NullPointerException otherwise.
                val currentDate = viewModel.testInformationData.startDate
                val isTestTimePassed = isCurrentTimeGreater(currentDate!!)
                // When isCurrentTimeGreater reports true for startDate, the live test is treated
                // as open and a primary button is shown. Otherwise the else branch shows either
                // the review button or the start time.
                if (isTestTimePassed) {
                    // A re-attempt shows a secondary review button above the primary one, so the
                    // user can look at the earlier attempt before retrying.
                    if (viewModel.isReAttempt.value) {
                        if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                            // Subjective tests have no score screen here; View Progress reopens
                            // the subjective screen with the serialized test data.
                            SSecondaryButton(
                                text = "View Progress",
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    val json = Json.encodeToString<TestInformationData>(
                                        viewModel.testInformationData
                                    )
                                    goSubjectiveTestScreen(json)
                                }
                            )
                        } else {
                            // Objective tests go to the score screen with the test id, true and a
                            // null third argument.
                            SSecondaryButton(
                                text = "View Solution",
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    goScoreScreen(
                                        viewModel.testInformationData.testId,
                                        true,
                                        null
                                    )
                                }
                            )
                        }
                    }
                    // For an open live test the primary button shows "Re-Attempt" or "Start Test".
                    // On a first attempt, a click routes by type, question count and duration. For
                    // example, an objective test with 20 questions and a non-empty duration opens
                    // the live test screen, while the same test with an empty duration opens the
                    // chapter test screen.
                    SButton(
                        text = if (viewModel.isReAttempt.value) "Re-Attempt" else "Start Test",
                        isLoading = commonUiState.value.isPrimaryButtonLoading,
                        onClick = {
                            if (viewModel.isReAttempt.value) {
                                // A re-attempt never navigates directly; the confirmation dialog
                                // below calls hitReattempt instead.
                                showDialog = true
                            } else {
                                if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                                    val json =
                                        Json.encodeToString<TestInformationData>(viewModel.testInformationData)
                                    goSubjectiveTestScreen(json)
                                } else {
                                    // A count below 1, for example 0, shows a toast and stays on
                                    // this screen instead of opening an empty test.
                                    if (viewModel.testInformationData.numberOfQuestions.toInt() < 1) {
                                        viewModel.showToast("There is no any questions.")
                                    } else {
                                        // A non-empty duration selects the timed live-test screen
                                        // with false as its flag; an empty one selects the chapter
                                        // test screen.
                                        if (viewModel.testInformationData.duration.isNotEmpty()) {
                                            val json = Json.encodeToString<TestInformationData>(
                                                viewModel.testInformationData
                                            )
                                            goLiveTestScreen(json, false)
                                        } else {
                                            val json = Json.encodeToString<TestInformationData>(
                                                viewModel.testInformationData
                                            )
                                            goChapterTestScreen(json)
                                        }
                                    }
                                }
                            }
                        },
                        backgroundColor = MaterialTheme.colorScheme.background
                    )
                } else {
                    // For a live test that has not opened yet, a re-attempt shows only the review
                    // button with no primary button. A first attempt shows just the scheduled
                    // start time.
                    if (viewModel.isReAttempt.value) {
                        if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                            SSecondaryButton(
                                text = "View Progress",
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    val json = Json.encodeToString<TestInformationData>(
                                        viewModel.testInformationData
                                    )
                                    goSubjectiveTestScreen(json)
                                }
                            )
                        } else {
                            SSecondaryButton(
                                text = "View Solution",
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    goScoreScreen(
                                        viewModel.testInformationData.testId,
                                        true,
                                        null
                                    )
                                }
                            )
                        }
                    } else {
                        // The ISO startDate string is converted to a Nepali date-time and
                        // formatted with customFormatLocale. The text shows the start moment
                        // itself, not a remaining duration.
                        STextView(
                            text = "Live Test will start in: ${
                                NepaliDateConverter.formatNepaliDateTime(
                                    NepaliDateConverter.getNepaliDateTimeFromIsoFormat(
                                        viewModel.testInformationData.startDate.toString()
                                    ), customFormatLocale
                                )
                            }",
                            style = MaterialTheme.typography.titleMedium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // Non-live tests ignore start time; a re-attempt shows the same type-dependent
                // review button as the live branches.
                if (viewModel.isReAttempt.value) {
                    if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                        SSecondaryButton(
                            text = "View Progress",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                val json = Json.encodeToString<TestInformationData>(
                                    viewModel.testInformationData
                                )
                                goSubjectiveTestScreen(json)
                            }
                        )
                    } else {
                        SSecondaryButton(
                            text = "View Solution",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                goScoreScreen(
                                    viewModel.testInformationData.testId,
                                    true,
                                    null
                                )
                            }
                        )
                    }
                } else {
                    // This block is reached only for a first attempt at a subjective test, so the
                    // label is always "Start Test" and a click always takes the
                    // goSubjectiveTestScreen path.
                    if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                        SButton(
                            text = if (viewModel.isReAttempt.value) "Re-Attempt" else "Start Test",
                            isLoading = commonUiState.value.isPrimaryButtonLoading,
                            onClick = {
                                if (viewModel.isReAttempt.value) {
                                    showDialog = true
                                } else {
                                    if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                                        val json =
                                            Json.encodeToString<TestInformationData>(viewModel.testInformationData)
                                        goSubjectiveTestScreen(json)
                                    } else {
                                        if (viewModel.testInformationData.numberOfQuestions.toInt() < 1) {
                                            viewModel.showToast("There is no any questions.")
                                        } else {
                                            if (viewModel.testInformationData.duration.isNotEmpty()) {
                                                val json = Json.encodeToString<TestInformationData>(
                                                    viewModel.testInformationData
                                                )
                                                goLiveTestScreen(json, false)
                                            } else {
                                                val json = Json.encodeToString<TestInformationData>(
                                                    viewModel.testInformationData
                                                )
                                                goChapterTestScreen(json)
                                            }
                                        }
                                    }
                                }
                            },
                            backgroundColor = MaterialTheme.colorScheme.background
                        )
                    }
                }
                // This check sits outside the re-attempt branch, so objective non-live tests
                // always get a primary button. On a re-attempt that means View Solution followed
                // by Re-Attempt; on a first attempt it means just Start Test.
                if (viewModel.testInformationData.testType != TestType.SUBJECTIVE) {
                    SButton(
                        isLoading = commonUiState.value.isPrimaryButtonLoading,
                        text = if (viewModel.isReAttempt.value) "Re-Attempt" else "Start Test",
                        onClick = {
                            if (viewModel.isReAttempt.value) {
                                showDialog = true
                            } else {
                                if (viewModel.testInformationData.testType == TestType.SUBJECTIVE) {
                                    val json =
                                        Json.encodeToString<TestInformationData>(viewModel.testInformationData)
                                    goSubjectiveTestScreen(json)
                                } else {
                                    if (viewModel.testInformationData.numberOfQuestions.toInt() < 1) {
                                        viewModel.showToast("There is no any questions.")
                                    } else {
                                        // The JSON is built once, and the same string goes to
                                        // whichever of the live or chapter screens the duration
                                        // check picks.
                                        val json =
                                            Json.encodeToString<TestInformationData>(viewModel.testInformationData)
                                        if (viewModel.testInformationData.duration.isNotEmpty()) {
                                            goLiveTestScreen(json, false)
                                        } else {
                                            goChapterTestScreen(json)
                                        }
                                    }
                                }
                            }
                        },
                        backgroundColor = MaterialTheme.colorScheme.background
                    )
                }
            }
        },
    )
    // The dialog is drawn outside STitleBar, so it can appear over the screen even while the
    // loading spinner replaces the buttons.
    if (showDialog) {
        // Yes calls hitReattempt before closing the dialog; any change to isReAttempt or the
        // loading flag afterwards comes from the view model, not from this screen.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            title = { Text("Confirm Re-Attempt") },
            text = { Text("Are you sure you want to re-attempt the test?") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.hitReattempt()
                    showDialog = false
                }) {
                    Text("Yes")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) {
                    Text("Cancel")
                }
            }
        )
    }
}
