package com.selvario.components.button

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

import com.selvario.components.icon.SIconView
import com.selvario.components.utils.iconTintOnBackground

/**
 * Composable function to display an icon button.
 *
 * @param modifier The modifier applied to the button.
 * @param icon The painter of the icon to be displayed.
 * @param onClick The function to be called when the button is clicked.
 * */
@Composable
fun SIconButton(
    modifier: Modifier = Modifier,
    icon: Painter,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(
        containerColor = MaterialTheme.colorScheme.background,
    ),
    colorFilter: ColorFilter? = iconTintOnBackground(),
    onClick: () -> Unit,
) {
    // The caller's colorFilter reaches SIconView unchanged. By default the container takes the
    // theme background color rather than the IconButtonDefaults default.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
    ) { SIconView(painter = icon, colorFilter = colorFilter) }
}

/**
 * Composable function to display an icon button.
 *
 * @param modifier The modifier applied to the button.
 * @param icon The icon to be displayed.
 * @param onClick The function to be called when the button is clicked.
 * */
@Composable
fun SIconButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(
        containerColor = MaterialTheme.colorScheme.background,
    ),
    colorFilter: Color = LocalContentColor.current,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
    ) {
        // The tint default is read at the call site, before IconButton provides its own content
        // color. So the icon ignores colors.contentColor unless a tint is passed in.
        Icon(
            imageVector = icon,
            contentDescription = "",
            tint = colorFilter,
        )
    }
}
