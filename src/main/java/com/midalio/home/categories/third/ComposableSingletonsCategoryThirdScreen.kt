/*
 * Holds three composable text lambdas for a purchase prompt. They are created once as object
 * fields, so every caller shares the same instances.
 */
package com.midalio.home.categories.third

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selvario.components.text.STextView

object ComposableSingletonsCategoryThirdScreen {
    /**
     * A row-scoped "Buy" label drawn in the theme's background colour.
     */
    internal val lambda874930634: @Composable (RowScope.() -> Unit) = {
        STextView(
            text = "Buy",
            color = MaterialTheme.colorScheme.background
        )
    }

    internal val lambda_571141203: @Composable () -> Unit = {
        STextView(
            text = "Purchase Package"
        )
    }

    /**
     * A row-scoped "Later" label in onBackground at 60% alpha, so it looks dimmer than "Buy".
     */
    internal val lambda12142888: @Composable (RowScope.() -> Unit) = {
        STextView(
            text = "Later",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
        )
    }
}
