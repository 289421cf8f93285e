/*
 * Animates the pager to the page for the given tab.
 */
package com.midalio.home.test

import androidx.compose.foundation.pager.PagerState

import com.midalio.home.categories.newsecond.components.SubjectiveTestTabsContent

class SubjectiveTestTabScrollEffect(
    private val pagerState: PagerState,
    private val currentTab: SubjectiveTestTabsContent
) {
    suspend operator fun invoke() {
        // The page index is the enum ordinal, so tab order must match page order.
        pagerState.animateScrollToPage(
            page = currentTab.ordinal,
            pageOffsetFraction = 0f
        )
    }
}
