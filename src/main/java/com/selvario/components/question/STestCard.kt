/*
 * Renders a study question as a card: the question text, an optional tappable image, one card per
 * answer option and, once the question is answered, an explanation panel. STestCard pairs with
 * SOptionHandler, and STestCardLive pairs with SOptionHandlerLive, which adds a shouldRemember
 * mode. Everything is read from studyQuestion.question, and these composables keep no state of
 * their own. A tap on an option goes up through onOptionClicked as (question index, option id,
 * option position). The caller must then set question.selected and the options' userSelectedId, so
 * that recomposition switches the options to their answered colours and shows the explanation.
 */
package com.selvario.components.question

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.card_back
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageView
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.SRichText
import com.selvario.components.text.STextView
import com.selvario.models.content.Option
import com.selvario.models.content.StudyQuestionListResponse
import com.selvario.video.test.testSoundPlayer
import org.jetbrains.compose.resources.painterResource

/**
 * Draws one question from studyQuestion.question, with an empty string standing in for a missing
 * question text. After an option is tapped, the caller's updated selected flag locks the options
 * and reveals the explanation.
 */
@Composable
fun STestCard(
    index: Int?,
    totalQuestions: Int?,
    studyQuestion: StudyQuestionListResponse,
    goExplanationScreen: (String, String) -> Unit,
    goFullScreenPhoto: (String) -> Unit,
    onOptionClicked: (index: Int, id: String, optionIndex: Int) -> Unit,
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        SRichText(
            text = studyQuestion.question?.question ?: "",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        )

        // The image block appears only for a non-null, non-empty media string. Tapping it passes
        // that same string to goFullScreenPhoto, and the let skips the call if media has become
        // null.
        if (!studyQuestion.question?.media.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            SImageViewAsync(
                image = studyQuestion.question?.media ?: "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .sClickable {
                        studyQuestion.question?.media?.let {
                            goFullScreenPhoto(it)
                        }
                    },
                contentScale = ContentScale.Fit
            )
        }

        Column {
            Spacer(modifier = Modifier.height(32.dp))
            HorizontalDivider(
                modifier = Modifier.alpha(0.1f),
                color = Color(0xFF1B243B)
            )
            Spacer(modifier = Modifier.height(32.dp))

            // A null index is reported as 0. Options are selectable only when selected is exactly
            // false: selected true, a null selected or a null question all give false, so those
            // cases render the answered colouring straight away.
            SOptionHandler(
                option = studyQuestion.question?.options ?: emptyList(),
                answerId = studyQuestion.question?.answer ?: "",
                onOptionClicked = { id, optionIndex ->
                    onOptionClicked.invoke(index ?: 0, id, optionIndex)
                },
                isSelectable = studyQuestion.question?.selected?.not() ?: false
            )

            // The explanation needs three things: selected must be true, and solution must be
            // non-null and non-empty. If any fails, nothing below the options is drawn.
            if (studyQuestion.question?.selected == true) {
                studyQuestion.question?.solution?.let {
                    if (it.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(32.dp))
                        // SCard gets a fill colour and a faint blue tint. graphicsLayer(clip =
                        // false) stops the shadow from being cut off at the card's bounds.
                        SCard(
                            Modifier
                                .fillMaxWidth()
                                .shadow(3.dp, RoundedCornerShape(12.dp))
                                .graphicsLayer(clip = false),
                            Color.White,
                            Color(0xFF759BFF).copy(alpha = 0.07f),
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // matchParentSize sizes the background image to the Box after the
                                // text column has been measured, so the explanation text sets the
                                // height and the image never stretches the card.
                                SImageView(
                                    painterResource(Res.drawable.card_back),
                                    modifier = Modifier.matchParentSize(),
                                )
                                Column(
                                    modifier = Modifier
                                        .padding(12.dp)
                                        .fillMaxWidth(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    STextView(
                                        text = "Explanation",
                                        style = MaterialTheme.typography.bodyLarge.copy(
                                            fontWeight = FontWeight.SemiBold
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                    // The solution image is optional and, unlike the question
                                    // image, is not tappable.
                                    if (studyQuestion.question?.solutionMedia.isNullOrEmpty().not()) {
                                        SImageViewAsync(
                                            image = studyQuestion.question?.solutionMedia ?: "",
                                        )
                                        Spacer(modifier = Modifier.height(12.dp))
                                    }
                                    SRichText(
                                        text = it
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }
        }
    }
}

/**
 * Draws the options as a vertical list of cards spaced 12.dp apart. isSelectable chooses between
 * answering mode, where taps are reported, and review mode, where the correct and wrong picks are
 * coloured.
 */
@Composable
fun SOptionHandler(
    option: List<Option>,
    answerId: String,
    onOptionClicked: (id: String, index: Int) -> Unit,
    isSelectable: Boolean = false
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        option.forEachIndexed { index, item ->
            val selected = if (isSelectable) item.userSelectedId == item.id else item.id == item.userSelectedId
            // The first matching branch wins. Example with answerId "b" and user pick "c" in
            // review mode: option "b" is green, "c" is red because its id differs from the answer
            // and matches its userSelectedId, and "a" is grey. In answering mode only the picked
            // option turns dark, because the green and red branches require !isSelectable.
            val (textColorRaw, containerColorRaw) = when {
                selected && isSelectable -> Pair(Color.White, Color(0xFF1B243B))
                !isSelectable && item.id == answerId -> Pair(Color.White, Color(0xFF11AC5C))
                !isSelectable && item.id != answerId && item.userSelectedId == item.id -> Pair(Color.White, Color(0xFFC00909))
                else -> Pair(MaterialTheme.colorScheme.onSurface, Color(0xFFDDDFEC))
            }

            val buttonColors = CardDefaults.cardColors(
                containerColor = containerColorRaw
            )
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .sClickable {
                        if (isSelectable) {
                            onOptionClicked.invoke(
                                item.id ?: "",
                                index
                            )
                        }
                    },
                colors = buttonColors,
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 3.dp
                )
            ) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With enabled = false the radio button does not respond to touch itself, so
                    // choices arrive only through the card's sClickable.
                    RadioButton(
                        selected = selected,
                        onClick = {
                            if (isSelectable) {
                                onOptionClicked.invoke(
                                    item.id ?: "",
                                    index
                                )
                            }
                        },
                        enabled = false,
                        colors = RadioButtonDefaults.colors(Color.White, textColorRaw)
                    )
                    Spacer(modifier = Modifier.width(12.dp))

                    SRichText(
                        text = item.option ?: "",
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = textColorRaw
                    )
                }
            }
        }
    }

}

/**
 * Works like STestCard, but shouldRemember switches modes. When false, the options stay selectable
 * however selected is set, and no explanation is shown. When true, selection locks once answered,
 * the explanation appears and taps play a right/wrong sound.
 */
@Composable
fun STestCardLive(
    index: Int?,
    totalQuestions: Int?,
    shouldRemember: Boolean = false,
    studyQuestion: StudyQuestionListResponse,
    goFullScreenPhoto: (String) -> Unit,
    goExplanationScreen: ((String, String) -> Unit)? = { _, _ -> },
    onOptionClicked: (index: Int, id: String, optionIndex: Int) -> Unit,
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        SRichText(
            text = studyQuestion.question?.question ?: "",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
        )

        // Same conditional image as in STestCard: it shows only for non-empty media, and a tap
        // opens the full-screen photo.
        if (!studyQuestion.question?.media.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            SImageViewAsync(
                image = studyQuestion.question?.media ?: "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .sClickable {
                        studyQuestion.question?.media?.let {
                            goFullScreenPhoto(it)
                        }
                    },
                contentScale = ContentScale.Fit
            )
        }

        Column {
            Spacer(modifier = Modifier.height(32.dp))
            HorizontalDivider(
                modifier = Modifier.alpha(0.1f),
                color = Color(0xFF1B243B)
            )
            Spacer(modifier = Modifier.height(32.dp))

            // isSelectable is always true without shouldRemember. With shouldRemember it follows
            // the STestCard rule, where only selected == false allows taps. selectedAnswerId
            // receives question.answer, the correct option id, which SOptionHandlerLive compares
            // against for colours and sounds.
            SOptionHandlerLive(
                options = studyQuestion.question?.options ?: emptyList(),
                shouldRemember = shouldRemember,
                selectedAnswerId = studyQuestion.question?.answer ?: "",
                onOptionSelected = { id, optionIndex ->
                    onOptionClicked.invoke(index ?: 0, id, optionIndex)
                },
                isSelectable = if (shouldRemember) studyQuestion.question?.selected?.not() ?: false else true
            )

            // The explanation needs shouldRemember in addition to the STestCard conditions, so in
            // the non-remember mode a question never shows its solution.
            if (shouldRemember && studyQuestion.question?.selected == true) {
                studyQuestion.question?.solution?.let {
                    if (it.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(32.dp))
                        SCard(
                            Modifier
                                .fillMaxWidth()
                                .shadow(3.dp, RoundedCornerShape(12.dp))
                                .graphicsLayer(clip = false),
                            Color.White,
                            Color(0xFF759BFF).copy(alpha = 0.07f),
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                SImageView(
                                    painterResource(Res.drawable.card_back),
                                    modifier = Modifier.matchParentSize(),
                                )
                                Column(
                                    modifier = Modifier
                                        .padding(12.dp)
                                        .fillMaxWidth(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    STextView(
                                        text = "Explanation",
                                        style = MaterialTheme.typography.bodyLarge.copy(
                                            fontWeight = FontWeight.SemiBold
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                    if (studyQuestion.question?.solutionMedia.isNullOrEmpty().not()) {
                                        SImageViewAsync(
                                            image = studyQuestion.question?.solutionMedia ?: "",
                                        )
                                        Spacer(modifier = Modifier.height(12.dp))
                                    }
                                    SRichText(
                                        text = it
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }
        }
    }
}

/**
 * Option list for the live card. It uses the same colour rules as SOptionHandler, plus an answer
 * sound when shouldRemember is set, and its radio buttons also accept taps.
 */
@Composable
fun SOptionHandlerLive(
    options: List<Option>,
    shouldRemember: Boolean = false,
    selectedAnswerId: String,
    onOptionSelected: (String, Int) -> Unit,
    isSelectable: Boolean = false,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // index is the option's position in the list, and it is reported back together with the
        // option id.
        options.forEachIndexed { index, option ->
            val isSelected = if (isSelectable) {
                option.userSelectedId == option.id
            } else {
                option.id == option.userSelectedId
            }

            // Same precedence as in SOptionHandler. When STestCardLive runs without
            // shouldRemember, isSelectable is always true, so only the dark picked colour and the
            // grey default can appear.
            val (textColor, containerColor) = when {
                isSelected && isSelectable -> Color.White to Color(0xFF1B243B)
                !isSelectable && option.id == selectedAnswerId -> Color.White to Color(0xFF11AC5C)
                !isSelectable && option.id != selectedAnswerId && option.userSelectedId == option.id -> Color.White to Color(0xFFC00909)
                else -> MaterialTheme.colorScheme.onSurface to Color(0xFFDDDFEC)
            }

            val buttonColors = CardDefaults.cardColors(containerColor = containerColor)

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .sClickable {
                        // Taps in review mode do nothing. When shouldRemember is false, the choice
                        // is reported without any sound.
                        if (isSelectable) {
                            // Plays the right/wrong answer sound before reporting the choice
                            if (shouldRemember) {
                                // The argument is true when the tapped option's id equals
                                // selectedAnswerId, the correct answer. Example: answer "b",
                                // tapped "c" gives false.
                                testSoundPlayer(option.id == selectedAnswerId)
                            }
                            // Reports the tap after the sound call, with a null id sent as an
                            // empty string.
                            onOptionSelected(option.id ?: "", index)
                        }
                    },
                colors = buttonColors,
                elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
            ) {
                Row(
                    modifier = Modifier.padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This radio button keeps the default enabled state, so it can be tapped
                    // directly. Its onClick reports the choice but does not call testSoundPlayer,
                    // so in shouldRemember mode a tap on the radio button reports the choice
                    // without a sound, while a tap elsewhere on the card plays one.
                    RadioButton(
                        selected = isSelected,
                        onClick = {
                            if (isSelectable) {
                                onOptionSelected(option.id ?: "", index)
                            }
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color.White,
                            unselectedColor = textColor
                        )
                    )
                    Spacer(modifier = Modifier.width(12.dp))

                    SRichText(
                        text = option.option ?: "",
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        ),
                        color = textColor
                    )
                }
            }
        }
    }
}
