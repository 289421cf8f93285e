/*
 * Renders one title string through STextView, defaulting to headlineLarge in the theme's
 * onBackground color with 16 dp top padding.
 */
package com.selvario.components.text.titletext

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

@Composable
fun STitleText(
    title: String,
    modifier: Modifier = Modifier.padding(top = 16.dp),
    style: TextStyle = MaterialTheme.typography.headlineLarge,
    textAlign: TextAlign? = null,
    color: Color = MaterialTheme.colorScheme.onBackground
) {
    // Every parameter is passed on unchanged; a null textAlign is handed on as null, so STextView
    // decides the alignment.
    STextView(
        text = title,
        modifier = modifier,
        style = style,
        textAlign = textAlign,
        color = color
    )
}
