/*
 * Smoothly scrolls the given scroll state to offset 0, suspending until done.
 */
package com.midalio.home.test

import androidx.compose.foundation.ScrollState

class LiveTestScrollToTopEffect(
    private val scrollState: ScrollState
) {
    suspend operator fun invoke() {
        scrollState.animateScrollTo(0)
    }
}
