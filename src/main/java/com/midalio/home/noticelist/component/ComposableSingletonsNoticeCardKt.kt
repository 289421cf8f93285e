/*
 * Holds one stored composable lambda whose body is empty.
 */
package com.midalio.home.noticelist.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNoticeCardKt {
    /**
     * Invoking this emits no UI at all.
     */
    internal val lambda519881771: @Composable () -> Unit = {

    }
}
