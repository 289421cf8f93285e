/*
 * Holds three composable lambdas as values on a single object, so each is created once and shared.
 * Two are RowScope contents labelled "Buy" and "Later", and one shows the text "Purchase Package".
 */
package com.midalio.home.categories.second

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selvario.components.text.STextView

object ComposableSingletonsCategorySecondScreenKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        STextView(
            text = "Buy",
            color = MaterialTheme.colorScheme.background
        )
    }

    /**
     * Drawn in onBackground at 60% opacity, this label is fainter than "Buy".
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        STextView(
            text = "Later",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        STextView(text = "Purchase Package")
    }
}
