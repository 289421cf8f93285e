/*
 * Renders a list of text segments as one small label, with clickable segments tinted in the
 * primary color and reported back when tapped. Each clickable segment is tagged with a string
 * annotation holding its own text. The Text's layout result is kept in state so the tap handler
 * can turn a tap position into a character offset and look up the tag there. Taps before the first
 * layout, or on plain text, do nothing.
 */
package com.selvario.components.text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.selvario.components.text.model.TextSegment
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun STextViewWithClickable(
    segments: List<TextSegment>,
    modifier: Modifier = Modifier,
    alpha: Float = 0.5f,
    onClick: (String) -> Unit
) {
    val annotatedString = buildAnnotatedString {
        segments.forEach { segment ->
            if (segment.isClickable) {
                // The annotation value is the segment's text, so onClick receives that text, not
                // an index, and two clickable segments with equal text cannot be told apart.
                pushStringAnnotation(tag = "CLICKABLE", annotation = segment.text)
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.primary.copy(alpha = alpha)
                    )
                ) {
                    append(segment.text)
                }
                // Closes the annotation; without it, every later segment would also carry the
                // clickable tag.
                pop()
            } else {
                append(segment.text)
            }
        }
    }

    // Set by onTextLayout and null until the first layout.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    val handler: PointerInputEventHandler = remember(annotatedString, onClick) {
        PointerInputEventHandler {
            detectTapGestures { tapOffset ->
                layoutResult.value?.let { result ->
                    val offset = result.getOffsetForPosition(tapOffset)
                    // With start and end both at the offset, only annotations covering that
                    // character match. With segments "Hello world" and "Click me", a tap mapping
                    // to offset 13 falls in 11 to 18 and yields "Click me".
                    val clickable = annotatedString
                        .getStringAnnotations(tag = "CLICKABLE", start = offset, end = offset)
                        .firstOrNull()
                    clickable?.let { onClick(it.item) }
                }
            }
        }
    }

    Box(
        modifier = modifier.pointerInput(Unit, handler),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = annotatedString,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = alpha),
            style = MaterialTheme.typography.labelSmall,
            onTextLayout = { layoutResult.value = it }
        )
    }
}

@Composable
@Preview
private fun STextViewWithClickablePreview() {
    STextViewWithClickable(
        segments = listOf(
            TextSegment("Hello world"),
            TextSegment("Click me", isClickable = true),
            TextSegment("Hello world"),
        ),
        onClick = {}
    )
}
