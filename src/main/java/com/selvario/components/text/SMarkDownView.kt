/*
 * Renders an HTML string as read-only rich text, using the ambient text style and the theme's
 * onBackground color by default.
 */
package com.selvario.components.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichText

@Composable
fun SRichText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = MaterialTheme.colorScheme.onBackground
) {
    val state = rememberRichTextState()
    // Set on every recomposition, before the HTML is parsed below.
    state.config.listIndent = 6
    // setHtml re-parses text on each recomposition.
    RichText(
        state = state.setHtml(text),
        modifier = modifier,
        color = color,
        style = style,
    )
}
