/*
 * Holds fixed composable lambdas for the category screen: a bottom spacer for a lazy list, "Buy"
 * and "Later" labels for a row, and a "Purchase Package" text.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

/**
 * Each lambda is created once as an object field and shared by every use.
 */
internal object ComposableSingletonsCategoryFirstScreen {
    /**
     * The gap is the navigation bar inset plus 24dp.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 24.dp))
    }
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        STextView(text = "Buy", color = MaterialTheme.colorScheme.background)
    }
    /**
     * The 0.6 alpha draws "Later" dimmer than plain onBackground text.
     */
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        STextView(text = "Later", color = MaterialTheme.colorScheme.onBackground.copy(alpha = .6f))
    }
    val `lambda-4`: @Composable () -> Unit = {
        STextView("Purchase Package")
    }
}
