/*
 * Holds composable text lambdas for a package-purchase prompt: its title and its Later and Buy
 * labels. Each is created once as an object property, so callers pass the same instance on every
 * recomposition.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selvario.components.text.STextView

internal object CategoryFourthScreenSingletons {

    val purchasePackageLambda: @Composable () -> Unit = {
        STextView(
            text = "Purchase Package"
        )
    }

    /**
     * Later is dimmed to 60% alpha of onBackground so it reads as the secondary choice beside Buy.
     */
    val laterLambda: @Composable (RowScope.() -> Unit) = {
        STextView(
            text = "Later",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
        )
    }

    val buyLambda: @Composable (RowScope.() -> Unit) = {
        STextView(
            text = "Buy",
            color = MaterialTheme.colorScheme.background
        )
    }
}
