/*
 * Forwards its arguments unchanged to Material3 Text, but sets its own defaults: the style from
 * LocalTextStyle, no line limit, and clipping instead of an ellipsis. Components such as
 * ExpandableText draw through it, so these defaults live in one place.
 */
package com.selvario.components.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

/**
 * The app's plain text. An unspecified color takes the one in [style], or else the content color.
 */
@Composable
fun STextView(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Font size, line height and the other Text settings aren't exposed here, so they always come
    // from style.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        color = color,
        maxLines = maxLines,
        textAlign = textAlign,
        textDecoration = textDecoration,
        overflow = overflow,
    )
}
