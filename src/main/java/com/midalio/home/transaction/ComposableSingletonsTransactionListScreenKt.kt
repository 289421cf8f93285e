/*
 * Holds two lazy-list item lambdas, built once and shared, that add empty space at a list's top
 * and bottom.
 */
package com.midalio.home.transaction

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsTransactionListScreenKt {
    internal val lambda_1043763401: @Composable (LazyItemScope.() -> Unit) =
        { Spacer(Modifier.padding(top = 24.dp)) }

    /**
     * Height is the navigation bar inset plus 24 dp, so the last item clears the system bar.
     */
    internal val lambda_892705280: @Composable (LazyItemScope.() -> Unit) =
        { Spacer(Modifier.navigationBarsPadding().padding(bottom = 24.dp)) }
}
