/*
 * Draws a Material 3 button, capped at 450 dp wide, that shows either a text label or a small
 * progress spinner. The click handler passed in is wrapped so that focus is cleared before it
 * runs. While loading, the button is disabled so it cannot be tapped again.
 */
package com.selvario.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

import com.selvario.components.text.STextView

import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun SButton(
    text: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    isOkVisible: Boolean = true,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    buttonBackgroundColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    val alpha = if (isEnabled) 1f else 0.5f
    val focusManager = LocalFocusManager.current
    // Clear focus before handling the click
    val onClickAction = remember(focusManager, onClick) {
        {
            focusManager.clearFocus()
            onClick()
        }
    }

    Button(
        onClick = onClickAction,
        modifier = modifier.widthIn(max = 450.dp),
        enabled = isEnabled && !isLoading,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = buttonBackgroundColor
        ),
        contentPadding = PaddingValues(vertical = 4.dp, horizontal = 8.dp)
    ) {
        // The full-width centring box keeps the label and the spinner in the same central spot, up
        // to the 450 dp cap.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            if (!isLoading) {
                STextView(
                    text = text,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                )
            }
        }
    }
}

@Preview
@Composable
private fun SButtonPreview() {
    // With only the defaults set, the preview is enabled and not loading, so it shows the label.
    SButton(
        text = "Button",
        onClick = {}
    )
}
