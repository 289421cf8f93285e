/*
 * Adds fixed vertical space between stacked items: 16 dp unless a height is given.
 */
package com.selvario.components.grid

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Empty vertical room of [height]. */
@Composable
fun SHeightSpacer(height: Dp = 16.dp) {
    Spacer(modifier = Modifier.height(height))
}
