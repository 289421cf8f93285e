/*
 * Animates the pager to the page at the tab's enum ordinal, so tab order must match page order.
 */
package com.midalio.home.testlist

import androidx.compose.foundation.pager.PagerState

import com.midalio.home.categories.newsecond.components.TestTabsContent

suspend fun PagerState.scrollToTabPage(currentTab: TestTabsContent) {
    animateScrollToPage(currentTab.ordinal)
}
