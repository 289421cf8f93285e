/*
 * Draws a Material horizontal divider in the theme's outlineVariant colour and applies the
 * caller's modifier for padding or width.
 */
package com.selvario.components.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A thin full-width line in the outline-variant colour. */
@Composable
fun SHorizontalDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = MaterialTheme.colorScheme.outlineVariant)
}
