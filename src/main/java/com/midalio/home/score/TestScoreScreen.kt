/*
 * Shows a test result screen: the score from the view model's scoreResponse is turned into a ratio
 * of obtained to total marks, which picks a title and message, and the score is drawn inside two
 * nested circles above a button that opens the solutions. The title and message live in local
 * state that a keyed effect fills in, while the score text re-reads scoreResponse.value on each
 * composition. Navigation is handed to the caller through the two callbacks, and the solutions
 * callback receives viewModel.testId.
 */
package com.midalio.home.score

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.formatting.formatDecimal
import com.selvario.components.button.SButton
import com.selvario.components.card.SCard
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.score.viewmodel.TestScoreViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Both navigation callbacks default to empty lambdas, so a caller that passes none gets buttons
 * that do nothing.
 */
@Composable
fun TestScoreScreen(
    viewModel: TestScoreViewModel = koinViewModel(),
    goSolutionListScreen: (String) -> Unit = {},
    goSystemBack: () -> Unit = {}
) {
    // Both texts start empty and are kept across recompositions, so the result lines stay blank
    // until the effect below has run with a non-null obtained score.
    var textResultTitle by remember { mutableStateOf("") }
    var subTextResult by remember { mutableStateOf("") }

    // The effect restarts only when totalMarksObtained changes, so a change in totalMarks alone
    // does not recompute the messages.
    LaunchedEffect(viewModel.scoreResponse.value?.totalMarksObtained) {
        // The ratio is a fraction, not a percent; for example, 40 obtained of 50 gives 0.8. A null
        // totalMarks falls back to 0f.
        val percentage =
            viewModel.scoreResponse.value?.totalMarks?.let { totalMarks ->
                viewModel.scoreResponse.value?.totalMarksObtained?.div(totalMarks)
            } ?: 0f

        // A null obtained score skips the branch, so the texts keep their previous values rather
        // than being reset.
        if (viewModel.scoreResponse.value?.totalMarksObtained != null) {
            // The thresholds are inclusive: 40/50 = 0.80 reaches the first branch, 25/50 = 0.50
            // the second, and 24/50 = 0.48 falls to the last.
            if (percentage >= .80) {
                textResultTitle = "Congratulations!"
                subTextResult = "Yay! You Did it. Great Job!"
            } else if (percentage >= .50f) {
                textResultTitle = "Great Job!"
                subTextResult = "You can do even better next time!"
            } else {
                textResultTitle = "Good effort!"
                subTextResult = "Now, challenge yourself to do even better next time!"
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Weight 1f makes the title bar take the height left in the column, which keeps the button
        // below it at the bottom.
        STitleBar(
            modifier = Modifier.weight(1f),
            title = "Test Score",
            onBackClicked = goSystemBack
        ) {
            Spacer(Modifier.height(16.dp))

            // The outer filled circle shows around the inner card through the inner card's 12dp
            // padding, forming a coloured ring.
            SCard(
                modifier = Modifier
                    .padding(32.dp)
                    .align(Alignment.CenterHorizontally),
                borderColor = Color(0xFFF86C6A),
                backgroundColor = Color(0xFFF86C6A),
                shape = CircleShape
            ) {
                SCard(
                    modifier = Modifier.padding(12.dp),
                    borderColor = Color(0xFFAD0B09),
                    shape = CircleShape
                ) {
                    // A fixed 187dp size clipped to a circle keeps the score centred in a round
                    // area, whatever the text length.
                    Column(
                        modifier = Modifier
                            .size(187.dp)
                            .clip(CircleShape),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        STextView(
                            text = "Your Score",
                            style = MaterialTheme.typography.titleLarge
                                .copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                            color = MaterialTheme.colorScheme.background
                        )
                        Spacer(Modifier.height(6.dp))
                        // The score appears only once an obtained value exists, as
                        // "obtained/total" with both values passed through formatDecimal with 2.
                        if (viewModel.scoreResponse.value?.totalMarksObtained != null) {

                            STextView(
                                text = "${
                                    formatDecimal(
                                        viewModel.scoreResponse.value?.totalMarksObtained,
                                        2
                                    )
                                }" + "/" + formatDecimal(viewModel.scoreResponse.value?.totalMarks, 2),
                                style = MaterialTheme.typography.headlineMedium
                                    .copy(
                                        fontWeight = FontWeight.Bold
                                    ),
                                color = MaterialTheme.colorScheme.background
                            )
                        }
                    }
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // These texts come from the effect's state, so they render empty while no score is
                // present.
                STextView(
                    text = textResultTitle,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.titleLarge
                        .copy(
                            fontWeight = FontWeight.Bold
                        ),
                )
                Spacer(Modifier.height(8.dp))
                STextView(
                    text = subTextResult,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.titleMedium
                        .copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                    textAlign = TextAlign.Center
                )
            }
        }

        // Modifiers apply in order, so the 16dp and 50dp bottom padding sit inside the 80% width,
        // after the navigation bar inset.
        SButton(
            text = "See Solutions",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .navigationBarsPadding()
                .fillMaxWidth(.8f)
                .padding(16.dp)
                .padding(bottom = 50.dp),
            onClick = { goSolutionListScreen(viewModel.testId) }
        )
    }
}
