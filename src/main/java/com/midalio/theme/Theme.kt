/*
 * Defines the app's two Material 3 colour schemes and the theme composable that picks one of them.
 * Colours not listed in a scheme keep the defaults of lightColorScheme or darkColorScheme.
 * fadedBlue sits outside both schemes, so it is the same in light and dark mode.
 */
package com.midalio.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A muted blue for secondary icons and text on the package description. */
val fadedBlue = Color(0xFF6F8FB8)

/**
 * Background and surface share one value in each scheme, so a surface-coloured card blends into
 * the page unless it sets its own colour.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF1E5BB8),
    onPrimary = Color.White,
    error = Color(0xFFC62828),
    background = Color(0xFFFAFBFD),
    onBackground = Color(0xFF1A1C1E),
    surface = Color(0xFFFAFBFD),
    onSurface = Color(0xFF1A1C1E),
    surfaceContainerHighest = Color(0xFFE2E6EC),
    outline = Color(0xFF74777F),
    outlineVariant = Color(0xFFC4C6CF),
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF9DC1FF),
    onPrimary = Color(0xFF002F66),
    error = Color(0xFFFFB4AB),
    background = Color(0xFF111316),
    onBackground = Color(0xFFE2E2E6),
    surface = Color(0xFF111316),
    onSurface = Color(0xFFE2E2E6),
    surfaceContainerHighest = Color(0xFF33363B),
    outline = Color(0xFF8E9099),
    outlineVariant = Color(0xFF44474E),
)

/** The app's Material 3 theme, light or dark after the system setting. */
@Composable
fun MidaLioTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme defaults to the system setting read during composition; passing true or false
    // forces DarkColors or LightColors whatever the device uses.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content
    )
}
