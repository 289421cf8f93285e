/*
 * Holds two fixed lambdas that a lazy list can place as its first and last items: a top spacer and
 * a bottom spacer that clears the navigation bar.
 */
package com.midalio.home.solutionlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Spacer items used at the top and bottom of the solution list.
 */
internal object ComposableSingletons {

    /**
     * The spacer has only top padding, so it adds 16dp of height before the first item.
     */
    val listHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(top = 16.dp))
    }

    /**
     * The spacer's height is the navigation bar inset plus 24dp.
     */
    val listFooter: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = 24.dp))
    }
}
