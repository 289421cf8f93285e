/*
 * Shows one solved question under a titled bar with a back action: the current question is read
 * from the Koin-provided view model and handed to a test card. Explanation and photo taps are
 * forwarded to navigation callbacks, while option taps are swallowed.
 */
package com.midalio.home.solution

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.question.STestCard
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.solution.viewmodel.SolutionViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every navigation parameter defaults to a no-op, so a caller may pass only the ones it needs.
 */
@Composable
fun SolutionScreen(
    viewModel: SolutionViewModel = koinViewModel(),
    goExplanationScreen: (String, String?) -> Unit = { _, _ -> },
    goFullScreenPhoto : (String) -> Unit = { },
    goSystemBack: () -> Unit = { },
) {

    // Create remember callbacks to prevent unnecessary recompositions

    Column(modifier = Modifier.fillMaxWidth()) {
        STitleBar(
            title = "Question Solution",
            onBackClicked = goSystemBack,
        ) {
            Spacer(Modifier.height(6.dp))
            val response = (viewModel.studyQuestionResponse)
            // Keyed on goExplanationScreen, so the wrapper keeps one identity across
            // recompositions and is rebuilt only when the caller supplies a different function.
            val explanationCallback = remember<(String, String?) -> Unit>(goExplanationScreen) {
                { explanation : String , media : String? ->
                    goExplanationScreen(explanation, media)
                }
            }
            // Passed through unchanged without remember; its identity follows whatever lambda the
            // caller hands in.
            val photoCallback =  goFullScreenPhoto

            // Remembered with no keys, so one no-op lambda lives for the whole composition and
            // option taps change nothing on this screen.
            val optionCallback = remember<(Int, String, Int) -> Unit> {
                { _, _, _ -> }
            }

            // The first two positional arguments are passed as null.
            STestCard(
                null,
                null,
                studyQuestion = response,
                goExplanationScreen = explanationCallback,
                goFullScreenPhoto = photoCallback,
                onOptionClicked = optionCallback,
            )
        }
    }
}
