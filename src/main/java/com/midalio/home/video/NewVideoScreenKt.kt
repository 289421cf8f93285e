package com.midalio.home.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.selvario.components.text.STextView

// Dark translucent column that shows the full name and the phone number.

@Composable
private fun nameAndPhoneOverlay(fullName: State<String?>, phoneNumber: State<String?>) {
    // No size modifier is set, so the 40% black band is only as large as the longer of the two
    // texts.
    Column(
        modifier = Modifier.background(color = Color.Black.copy(alpha = 0.4f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        STextView(
            text = fullName.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = phoneNumber.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    }
}

/**
 * Same layout and values as nameAndPhoneOverlay. Edits to one do not carry over to the other.
 */
@Composable
private fun nameAndPhoneOverlayCopy(fullName: State<String?>, phoneNumber: State<String?>) {
    Column(
        modifier = Modifier.background(color = Color.Black.copy(alpha = 0.4f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        STextView(
            text = fullName.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
        STextView(
            text = phoneNumber.value.toString(),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.alpha(alpha = 0.8f),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        )
    }
}
