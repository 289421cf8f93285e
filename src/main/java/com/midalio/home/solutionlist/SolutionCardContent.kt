/*
 * Lays out one solution-list row: a fixed 85×45dp card, a 12dp gap, then the question text, all
 * centred vertically in a row at least 50dp tall. The card's colour comes from comparing the
 * user's answer with the correct answer. Its click handler and inner content are both built from
 * `goSolution` and the same item. The row is produced by calling the instance as a function.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selvario.components.card.SCard
import com.selvario.components.text.STextView
import com.selvario.models.content.StudyQuestionListResponse

class SolutionCardContent(
    private val item: StudyQuestionListResponse,
    private val goSolution: (String) -> Unit,
    private val index: Int
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Row(
            modifier = Modifier
                .heightIn(min = 50.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val response = item
            // The qualified reference reads the constructor's index, and this local is what
            // `SolutionAnswerContent` receives.
            val index = this@SolutionCardContent.index
            // Green when the user's answer is correct, red otherwise.
            SCard(
                modifier = Modifier.width(85.dp).height(45.dp),
                backgroundColor = if (response.userAnswer == response.correctAnswer) Color(4279357276L) else Color(4294470762L),
                borderColor = if (response.userAnswer == response.correctAnswer) Color(4279357276L) else Color(4294470762L),
                onClick = remember(goSolution, response) { SolutionItemClickAction(goSolution, response) },
                content = { SolutionAnswerContent(response, goSolution, this@Row, index)() }
            )
            Spacer(modifier = Modifier.width(12.dp))
            val questionTextData = response.question
            // A missing question falls back to an empty string, so the text view is still laid
            // out.
            val questionText = questionTextData?.question ?: ""
            STextView(
                text = questionText,
                modifier = Modifier.weight(1f),
                maxLines = 3
            )
            // With the 16dp horizontal padding, the text ends 28dp from the row's right edge.
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}
