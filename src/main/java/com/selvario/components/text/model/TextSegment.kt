/*
 * Pairs text with a clickable flag, false by default; @Immutable tells Compose instances don't
 * change.
 */
package com.selvario.components.text.model

import androidx.compose.runtime.Immutable

@Immutable
data class TextSegment(
    val text: String,
    val isClickable: Boolean = false,
)
