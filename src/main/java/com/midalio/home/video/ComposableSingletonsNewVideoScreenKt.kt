/*
 * Holds composable lambdas built once and shared: a 16 dp gap for lazy-list items, a padded
 * PDF-drawable icon, and three text labels, two of them written for a RowScope.
 */
package com.midalio.home.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.small_pdf
import com.selvario.components.icon.SIconView
import com.selvario.components.text.STextView
import com.selvario.components.utils.iconTintOnBackground
import org.jetbrains.compose.resources.painterResource

object ComposableSingletonsNewVideoScreenKt {
    /**
     * Only a width is set, so the gap separates items placed side by side.
     */
    internal val notesRowSpacer: @Composable (LazyItemScope.() -> Unit) =
        { Spacer(Modifier.width(16.dp)) }

    /**
     * The icon has 12 dp of padding on every side, and its tint follows the background colour.
     */
    internal val noteIcon: @Composable (() -> Unit) =
        { SIconView(
            painterResource(Res.drawable.small_pdf),
            modifier = Modifier.padding(12.dp),
            size = 24,
            colorFilter = iconTintOnBackground()
        ) }

    internal val buyLambda: @Composable (RowScope.() -> Unit) =
        { STextView("Buy", color = MaterialTheme.colorScheme.primary) }

    /**
     * The label uses the onBackground colour at 60 percent opacity, so it reads weaker than the
     * primary-coloured label above.
     */
    internal val laterLambda: @Composable (RowScope.() -> Unit) =
        { STextView("Later", color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)) }

    internal val purchasePackageLambda: @Composable (() -> Unit) =
        { STextView("Purchase Package") }
}
