/*
 * Shows an open-eye icon when the password is visible and a crossed-out eye otherwise, drawn
 * through SIconView at size 16.
 */
package com.selvario.components.premade.buttons

import androidx.compose.runtime.Composable
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.eye
import astra.composeapp.generated.resources.eye_off
import com.selvario.components.icon.SIconView
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun PasswordVisibilityToggleButton(
    isPasswordVisible: Boolean,
) {
    // The icon choice comes only from the flag the caller passes in. The composable has no state
    // and no click handler, so the caller must flip the flag.
    val icon =
        when {
            isPasswordVisible -> painterResource(Res.drawable.eye)
            else -> painterResource(Res.drawable.eye_off)
        }

    SIconView(painter = icon, size = 16)
}

@Preview
@Composable
private fun PasswordVisibilityToggleButtonPreview() {
    // Previews the visible state, which shows the open-eye icon.
    PasswordVisibilityToggleButton(
        isPasswordVisible = true,
    )
}
