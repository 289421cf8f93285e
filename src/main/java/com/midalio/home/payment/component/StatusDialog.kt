/*
 * Shows a modal status dialog with a title, a 90 dp status area and an OK button. The status area
 * holds a spinner while isLoading is true, and otherwise a success or failure icon chosen by
 * isSuccess. Back presses, outside taps and dismiss requests do nothing, so the OK button is the
 * only exit. The button reports isSuccess through onDismiss, and the caller must then stop showing
 * the dialog.
 */
package com.midalio.home.payment.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.check_circle_solid
import astra.composeapp.generated.resources.close_circle_solid

import com.selvario.components.button.SButton
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground

import org.jetbrains.compose.resources.painterResource

/**
 * isSuccess is read for the icon only once isLoading is false. The OK button is visible and
 * reports isSuccess even while loading.
 */
@Composable
fun StatusDialog(
    title: String,
    isLoading: Boolean,
    isSuccess: Boolean,
    onDismiss: (Boolean) -> Unit
) {
    // The empty onDismissRequest and the DialogProperties below keep the dialog from closing on
    // its own. It stays on screen until the caller removes it from composition.
    BasicAlertDialog(
        onDismissRequest = {},
        content = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = AlertDialogDefaults.containerColor,
                        shape = AlertDialogDefaults.shape
                    )
            ) {
                // Keeps 16 dp of spacing between the title, the status area and the button, all
                // centred horizontally.
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    STextView(
                        text = title,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The fixed 90 dp height matches both the spinner and the icon, so the dialog
                    // keeps its size when loading ends.
                    Box(
                        modifier = Modifier
                            .height(90.dp)
                            .fillMaxWidth()
                    ) {
                        if (isLoading) {
                            // No progress value is given, so the spinner is indeterminate. Its
                            // track uses the same color at 20% alpha.
                            CircularProgressIndicator(
                                modifier = Modifier.size(90.dp)
                                    .align(Alignment.Center),
                                color = MaterialTheme.colorScheme.onBackground,
                                trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.2f)
                            )
                        } else {
                            // Success shows the check icon tinted a fixed green. Failure shows the
                            // close icon with the library's on-background tint.
                            SIconView(
                                painterResource(if (isSuccess) Res.drawable.check_circle_solid else Res.drawable.close_circle_solid),
                                modifier = Modifier.align(Alignment.Center),
                                size = 90,
                                colorFilter = if (isSuccess) ColorFilter.tint(color = Color(0xFF09AD22)) else iconTintOnBackground()
                            )
                        }
                    }
                    // Passes isSuccess to onDismiss so the caller learns which outcome the user
                    // acknowledged.
                    SButton(text = "OK", onClick = { onDismiss.invoke(isSuccess) })
                }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
