/*
 * Holds footer lambdas for lazy list items, each emitting an empty Spacer whose height comes only
 * from its padding, which lifts the last list content above the navigation bar.
 */
package com.midalio.home.noticelist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsNoticeListScreenKt {

    // Spacer item that clears the navigation bar, plus 24dp bottom padding.
    internal val notificationListFooter: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        )
    }

    /**
     * Same modifier chain as above: with a 48dp navigation bar inset, the spacer ends up 48 + 24 =
     * 72dp tall.
     */
    internal val noticeListFooter: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        )
    }
}
