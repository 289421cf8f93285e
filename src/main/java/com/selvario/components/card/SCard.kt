/*
 * Renders a Material 3 Card with translucent theme colours, a fixed 2dp border and a click handler
 * attached through sClickable.
 */
package com.selvario.components.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.selvario.components.modifiers.clickable.sClickable

@Composable
fun SCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceDim.copy(0.19f),
    borderColor: Color = MaterialTheme.colorScheme.outlineVariant.copy(0.19f),
    shape: Shape = CardDefaults.shape,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // sClickable is chained after the caller's modifier, and the default empty onClick is still
    // passed to it.
    Card(
        modifier = modifier.sClickable(onClick = onClick),
        shape = shape,
        colors = CardDefaults.cardColors().copy(containerColor = backgroundColor),
        border = BorderStroke(2.dp, borderColor),
        content = { content() }
    )
}
