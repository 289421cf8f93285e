package com.selvario.components.button

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Composable function to display a text button.
 *
 * @param text The text to be displayed on the button.
 * @param modifier The modifier applied to the button.
 * @param style The style applied to the text on the button.
 * @param onClick The function to be called when the button is clicked.
 * */
@Composable
fun STextButton(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.labelSmall,
    onClick: () -> Unit,
) {
    // The color is always primary and overrides any color in style. The click modifier comes
    // before the padding, so the 8dp above and below the text also responds to clicks.
    STextView(
        text = text,
        style = style,
        color = MaterialTheme.colorScheme.primary,
        modifier = modifier
            .sClickable(onClick = onClick)
            .padding(vertical = 8.dp),
    )
}

@Preview
@Composable
private fun STextButtonPreview() {
    STextButton(
        text = "Button",
        onClick = {},
    )
}
