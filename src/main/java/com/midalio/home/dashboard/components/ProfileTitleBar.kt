/*
 * Draws a one-row top bar for the home dashboard: a menu icon button on the left, a one-line
 * "Home" title in the middle and a notifications icon button on the right. Each tap goes straight
 * to a lambda from the caller, and these default to doing nothing, so the bar keeps no state of
 * its own.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.selvario.components.button.SIconButton
import com.selvario.components.text.STextView

@Composable
fun ProfileTitleBar(
    modifier: Modifier = Modifier,
    userName: String = "",
    profileUrl: String? = null,
    onNotificationClicked: () -> Unit = {},
    onDesktopLoginClicked: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The caller's modifier is applied only to this outer row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SIconButton(
            icon = Icons.Default.Menu,
            onClick = onClick,
        )

        // weight(1f) gives the column all width left after the two buttons, which pushes the
        // buttons to the edges and centers the title in the gap between them.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            STextView(
                text = "Home",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 1
            )
        }

        SIconButton(
            icon = Icons.Default.Notifications,
            onClick = onNotificationClicked
        )
    }
}
