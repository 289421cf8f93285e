/*
 * Holds the inputs of one answer chip and draws its label when invoked as a composable. Only index
 * is read when drawing: the label is the question's one-based number, centred and white, over
 * whatever background the surrounding chip paints.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.selvario.components.text.STextView
import com.selvario.models.content.StudyQuestionListResponse

/**
 * The inside of a solution row's answer chip: the question's number, on the chip's green (right)
 * or red (wrong) colour.
 */
class SolutionAnswerContent(
    private val response: StudyQuestionListResponse,
    private val goSolution: (String) -> Unit,
    private val rowScope: RowScope,
    private val index: Int
) {
    /**
     * operator invoke lets an instance be called like a composable function, e.g.
     * SolutionAnswerContent(...)().
     */
    @Composable
    operator fun invoke() {
        // fillMaxSize with centre alignment keeps the label in the middle of the chip, whatever
        // size the chip has.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // index is zero-based, so index 0 shows "Q. 1" and index 9 shows "Q. 10".
            STextView(
                text = "Q. ${index + 1}",
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                color = Color.White
            )
        }
    }
}
