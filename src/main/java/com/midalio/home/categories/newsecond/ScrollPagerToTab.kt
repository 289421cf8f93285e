/*
 * Animates a pager to the page whose position matches the tab's declaration order.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.pager.PagerState
import com.midalio.home.categories.newsecond.components.ContentTabs

suspend fun scrollPagerToTab(pagerState: PagerState, currentTab: ContentTabs) {
    pagerState.animateScrollToPage(
        currentTab.ordinal,
    )
}
