/*
 * Shows a chapter test one question at a time and passes user actions to ChapterTestViewModel. The
 * screen collects the view model's common UI state and a response event. A NavigateUp event opens
 * the score screen. The title bar holds the current question card, whose answer callback feeds
 * updateContent. The bottom button either moves to the next question or asks for the score,
 * depending on isNext. An error is shown as a toast and then cleared.
 */
package com.midalio.home.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.question.STestCard
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.test.viewmodel.ChapterTestViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ChapterTestScreen(
    viewModel: ChapterTestViewModel = koinViewModel(),
    goExplanationScreen: (String, String?) -> Unit = { _, _ -> },
    goScoreScreen: (String, String, Boolean, Int?, String?, String?, String, String?, String?) -> Unit = { _, _, _, _, _, _, _, _, _ -> },
    goFullScreenPhoto: (String) -> Unit = {},
    goSystemBack: () -> Unit,
) {

    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Collected with a null start value, so the effect below sees null until the view model emits
    // an event.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(null)

    // Keyed on the event value, so the effect reruns only when a different event arrives; emitting
    // an equal event again does not reopen the score screen.
    LaunchedEffect(responseEvent.value) {
        when(responseEvent.value){
            is CommonNavigationEvent.NavigateUp -> {
                // The source "study", the true flag and the three nulls are fixed here; the test
                // id, test info, subject id and title come from the view model.
                goScoreScreen(viewModel.testInformationData.testId, "study", true, null, null, null, viewModel.testInfo, viewModel.testInformationData.subjectId, viewModel.testInformationData.title )
            }
            is CommonNavigationEvent.NavigateUpDirect -> {
            }
            else -> {}
        }
    }

    commonUiState.value.error?.let { error ->
        SToast(error)
        // Clearing during composition makes error null on the next recomposition, so the toast is
        // not requested again for the same error.
        viewModel.clearError()
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        STitleBar(
            modifier = Modifier.weight(1f),
            title = viewModel.testInformationData.title,
            onBackClicked = goSystemBack,
        ) {
            Spacer(modifier = Modifier.height(6.dp))
            Column {
                // If the bundle is null or get returns null for the current number, no card is
                // drawn and only the spacer shows.
                viewModel.chapterTestQuestionsBundle.value?.get(viewModel.currentQuestionNumber.value)?.let { question ->
                    STestCard(
                        viewModel.currentQuestionNumber.value,
                        viewModel.totalQuestions,
                        question,
                        { explanation, media ->
                            goExplanationScreen(explanation, media)
                        },
                        goFullScreenPhoto,
                        { index, userAnswerId, optionIndex ->
                            viewModel.updateContent(
                                index,
                                userAnswerId,
                                optionIndex
                            )
                        },
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SButton(
                text = if (viewModel.isNext.value) "Next" else "Submit",
                modifier = Modifier.weight(0.5f),
                isLoading = commonUiState.value.isPrimaryButtonLoading,
                isEnabled = !commonUiState.value.isPrimaryButtonDisabled,
                backgroundColor = MaterialTheme.colorScheme.background,
                onClick = {
                    if (viewModel.isNext.value) {
                        viewModel.incrementQuestionNumber()
                    } else {
                        viewModel.getTestScore()
                    }
                },
            )
        }
    }
}
