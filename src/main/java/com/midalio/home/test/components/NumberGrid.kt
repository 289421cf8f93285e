/*
 * Shows a scrollable grid of circular question-number buttons below a full-width header that
 * reports how many questions were given. Each cell's fill, border and text colour come from its
 * model's flags and whether it is the current question. Tapping a cell passes its model to
 * onClick, and the caller's LazyGridState drives scrolling.
 */
package com.midalio.home.test.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.text.STextView
import com.selvario.home.ui.test.data.QuestionNumberModel

/**
 * Both callbacks are nullable, and a null onClick makes taps on a cell do nothing.
 */
@Composable
internal fun NumberGrid(
    lazyGridState: LazyGridState,
    listOfQuestionNumbers: List<QuestionNumberModel>?,
    currentQuestionNumber: Int,
    questionGiven: Int = 0,
    onSubmitTestClicked: (() -> Unit)? = { },
    onClick: ((QuestionNumberModel) -> Unit)? = { },
) {
    // The size is used both as the adaptive minimum column width and as the cell size. For
    // example, 360dp of width minus 32dp of padding leaves 328dp, and (328 + 12) / (60 + 12) gives
    // 4 columns.
    val itemSize = 60.dp

    val primaryColor = Color(0xFF1B243B)
    val surfaceContainerColor = Color(0xFFDDDFEC)
    // This colour has the same RGB as surfaceContainerColor, with alpha 0x66 (about 40%).
    val defaultBorderColor = Color(0x66DDDFEC)

    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = itemSize),
        contentPadding = PaddingValues(16.dp),
        state = lazyGridState,
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {

        // Header spanning the full row
        item(span = { GridItemSpan(maxLineSpan) }) {
            // The header spans maxLineSpan, so it fills a whole row whatever the column count is.
            STextView(
                modifier = Modifier.padding(12.dp),
                text = "Question Given Count: $questionGiven"
            )
        }

        // A null or empty list leaves only the header.
        listOfQuestionNumbers?.let { list ->
            items(list) { model ->
                val backgroundColor =
                    when {
                        // isGiven is checked first, so a question that is both given and watched
                        // gets the dark fill.
                        model.isGiven -> primaryColor.copy(alpha = 0.8f)
                        model.isWatched -> surfaceContainerColor
                        else -> Color.Transparent
                    }

                val currentBorderColor =
                    if (model.questionNumber == currentQuestionNumber) {
                        primaryColor
                    } else {
                        defaultBorderColor
                    }

                // The fixed-size outer box keeps each grid slot the same size and centres the
                // circle in it.
                Box(modifier = Modifier.size(itemSize), contentAlignment = Alignment.Center) {
                    // Placing clickable after clip keeps the ripple and touch feedback inside the
                    // circle.
                    Box(
                            modifier =
                                    Modifier
                                        .background(
                                                color = backgroundColor,
                                                shape = CircleShape,
                                        )
                                        .border(
                                                width = 1.dp,
                                                color = currentBorderColor,
                                                shape = CircleShape,
                                        )
                                        .size(itemSize)
                                        .clip(CircleShape)
                                        .clickable { onClick?.invoke(model) },
                            contentAlignment = Alignment.Center,
                    ) {
                        // The label is shown one-based, so questionNumber 0 displays "1". White
                        // text is used on the dark fill of a given question.
                        Text(
                            text = (model.questionNumber + 1).toString(),
                            color = if (model.isGiven) Color.White else Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}
