/*
 * Keeps one bottom-spacer lambda for the new category screen, created once and shared by every
 * use.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsNewCategoryFirstScreen {
    /**
     * The height is the navigation bar inset plus 24dp.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 24.dp))
    }
}
