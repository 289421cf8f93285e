/*
 * Maps states such as valid, invalid, paid, unpaid, expired and active to colors from the current
 * MaterialTheme color scheme. Each function is composable because it reads the theme, so its
 * result follows theme changes. The icon and card variants wrap the color in a tint ColorFilter,
 * while the text and border variants return the bare Color.
 */
package com.selvario.components.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/**
 * The invalid alpha dims onBackground to 70% opacity, while validAlpha leaves primary fully
 * opaque.
 */
const val invalidAlpha = 0.7f
const val validAlpha = 1f

@Composable
fun iconTintOnBackground(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.onBackground)

@Composable
fun iconTintSurfaceContainerHighest(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.surfaceContainerHighest)

@Composable
fun iconTintOnPrimary(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)

@Composable
fun iconTintPrimary(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.primary)

@Composable
fun iconTintInvalid(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.onBackground.copy(invalidAlpha))

@Composable
fun iconTintValid(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.primary.copy(validAlpha))

@Composable
fun textTintInvalid(): Color =
    MaterialTheme.colorScheme.onBackground.copy(invalidAlpha)

@Composable
fun textTintValid(): Color =
    MaterialTheme.colorScheme.primary.copy(validAlpha)

@Composable
fun iconTintPaid(): ColorFilter =
    ColorFilter.tint(color = MaterialTheme.colorScheme.primary)

@Composable
fun iconTintUnPaid(): ColorFilter =
    ColorFilter.tint(color = MaterialTheme.colorScheme.error)


@Composable
fun cardBorderTintActive(): Color =
    Color(MaterialTheme.colorScheme.primary.value)

/**
 * Rebuilds a Color from the packed value of outlineVariant at 19% alpha, which gives a faint
 * border.
 */
@Composable
fun cardBorderTintOther(): Color =
    Color(MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.19f).value)

@Composable
fun cardTint(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.surfaceContainer)

@Composable
fun iconTintExpired(): ColorFilter =
    ColorFilter.tint(MaterialTheme.colorScheme.error)
