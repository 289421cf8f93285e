/*
 * Stacks an optional title over an optional caption in a left-aligned column, each drawn through
 * STextView with theme typography.
 */
package com.selvario.components.text.titletext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

@Composable
fun SSubTitleText(
    title: String? = null,
    caption: String? = null,
    modifier: Modifier = Modifier.padding(top = 16.dp)
) {
    // Items sit 12 dp apart; passing any modifier replaces the default 16 dp top padding rather
    // than adding to it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null title emits nothing, so the caption moves to the top with no gap above it.
        if (title != null) {
            STextView(
                text = title,
                style = MaterialTheme.typography.titleLarge
            )
        }

        // The caption uses bodyLarge in the theme's outline color, setting it apart from the
        // title.
        if (caption != null) {
            STextView(
                text = caption,
                style =MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.outline
            )
        }
    }
}
