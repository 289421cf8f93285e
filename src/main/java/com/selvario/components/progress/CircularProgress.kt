/*
 * Draws an indeterminate Material 3 spinner in the theme's onBackground colour. Its track uses the
 * same colour at 20% alpha.
 */
package com.selvario.components.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CircularProgress(modifier : Modifier = Modifier.size(24.dp)) {
    CircularProgressIndicator(
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        trackColor = MaterialTheme.colorScheme.onBackground.copy(0.2f)
    )
}
