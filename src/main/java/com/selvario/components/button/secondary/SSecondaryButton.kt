/*
 * Renders an outlined Material 3 button in one of two looks. Filled uses an onBackground container
 * with background-colored content, and unfilled uses a transparent container, a 1dp onBackground
 * border and the caller's text color. While loading, a spinner replaces the text and clicks are
 * off, and a disabled button draws its border, fill and text at half alpha. A click clears focus
 * before running the caller's callback.
 */
package com.selvario.components.button.secondary

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.selvario.components.text.STextView

import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun SSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isEnabled: Boolean = true,
    isFilled: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    unFilledTextColor: Color = MaterialTheme.colorScheme.onBackground,
    onClick: () -> Unit,
) {
    // Only isEnabled sets this, so a button that is loading but enabled keeps full alpha, while
    // isEnabled = false gives 0.5 for border, fill and text.
    val alpha = if (isEnabled) 1f else 0.5f
    val focusManager = LocalFocusManager.current

    // The remember keys are focusManager and onClick, so the wrapping lambda is rebuilt only when
    // either changes, not on every recomposition.
    OutlinedButton(
        onClick = remember(focusManager, onClick) {
            {
                // Focus is dropped from any focused field, such as a text input, before the
                // callback runs.
                focusManager.clearFocus()

                onClick()
            }
        },
        modifier = modifier.height(48.dp),
        enabled = isEnabled && !isLoading,
        shape = RoundedCornerShape(12.dp),
        colors =
            ButtonDefaults.outlinedButtonColors().copy(
                containerColor = if (isFilled) MaterialTheme.colorScheme.onBackground else Color.Transparent,
                disabledContainerColor = if (isFilled) MaterialTheme.colorScheme.onBackground.copy(alpha) else Color.Transparent,
            ),
        border =
            BorderStroke(
                width = if (isFilled) 0.dp else 1.dp,
                color = if (isFilled) Color.Transparent else MaterialTheme.colorScheme.onBackground.copy(alpha),
            ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
    ) {
        // The spinner takes the text's place inside the fixed 48dp height, so the button keeps its
        // height when loading starts.
        if (!isLoading) {
            // Text
            STextView(
                text = text,
                style = textStyle,
                color =
                    if (!isFilled) {
                        // Unfilled text uses the caller's color, dimmed by the same alpha as the
                        // border.
                        unFilledTextColor.copy(alpha)
                    } else {
                        // Filled text uses background so it contrasts with the onBackground fill.
                        MaterialTheme.colorScheme.background.copy(
                            alpha,
                        )
                    },
            )
        } else {
            // Loading Indicator
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color =
                    if (!isFilled) {
                        MaterialTheme.colorScheme.onBackground
                    } else {
                        MaterialTheme.colorScheme.background
                    },
                trackColor =
                    if (!isFilled) {
                        // The track alpha is fixed at 0.2 and does not follow isEnabled.
                        MaterialTheme.colorScheme.onBackground.copy(
                            alpha = 0.2f,
                        )
                    } else {
                        MaterialTheme.colorScheme.background.copy(
                            alpha = 0.2f,
                        )
                    },
            )
        }
    }
}

@Preview
@Composable
fun SSecondaryButtonPreview(){
    // Uses the defaults, so the preview shows an enabled, unfilled button that is not loading.
    SSecondaryButton(
        text = "Secondary Button",
        onClick = {}
    )
}
