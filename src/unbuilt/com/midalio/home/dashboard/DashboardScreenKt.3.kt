/*
 * Composes a home screen driven by DashboardViewModel: a vertical list with an optional
 * top-reviews pager, an optional notice section with a horizontal card row, and a fixed trailing
 * spacer, above an optional bottom bar. The view model's State holders are read through property
 * delegates, so each value change recomposes the screen and the list items that read it.
 * Navigation leaves in two ways: bottom-bar routes are forwarded to navigateTo, while the notice
 * link calls setCardRoute on the view model. LazyNotices sizes its card row from the heights the
 * cards report after layout.
 */
package com.midalio.home.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.midalio.home.description.component.ReviewCard
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.pager.PagerIndicator
import com.selvario.components.text.STextView
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

/**
 * Collects the view model's state into local delegates, then lays out the list and the bottom bar
 * in one full-size column. The view model defaults to the one hiltViewModel supplies from the
 * nearest ViewModelStoreOwner.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DashboardScreen(
    modifier: Modifier = Modifier,
    navigateTo: (AppRoutes) -> Unit,
    onDrawerOpen: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel()

) {
    // remember with no key keeps the State holder fetched on first composition. The by delegate
    // still reads its current value on each recomposition, so new reviews recompose the screen.
    val topReviews by remember { viewModel.topReviews }
    val myCaseCount by remember { viewModel.myCasesCount }
    // Remembered across recompositions, so the list keeps its scroll offset when the data changes.
    val listState = rememberLazyListState()
    // Read without remember: the State is fetched from the view model on each recomposition, and
    // its value is tracked the same way as the others.
    val showBottomBar by viewModel.showedBottomBar
    // The page count is read from the view model on each call, so the pager follows later changes
    // to the reviews list, and a null list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { viewModel.topReviews.value?.size ?: 0 })
    val latestCaseListResponse by remember { viewModel.latestCaseListResponse }
    val recentSearchedCaseResponse by remember { viewModel.recentSearchedCaseResponse }
    val latestRulingResponse by remember { viewModel.latestRulingResponse }
    // A null or empty notice list hides both notice items below.
    val noticeBoardResponse by remember { viewModel.noticeBoardResponse }
    val userData by remember { viewModel.userInfo }
    // Notice routes go through the view model's card route, not through navigateTo, and carry the
    // card's title string.
    val goNoticeListScreen: (String) -> Unit = { card ->
        viewModel.setCardRoute(card)
    }

    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.1f))
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weight gives the list all the height left above the bottom bar, so the bar stays
        // pinned below it.
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(),
            state = listState,
        ) {

            // Top reviews pager with its page indicator
            if (topReviews.isNullOrEmpty().not()) {
                // The pager takes up a single list item, which is added only when topReviews has
                // at least one entry.
                item {
                    // animateContentSize with a no-bounce, medium-stiffness spring eases this
                    // column toward its new height instead of jumping, for example when the pager
                    // shows a review card of a different height.
                    Column(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f))
                            .animateContentSize(
                                animationSpec = spring(
                                    dampingRatio = Spring.DampingRatioNoBouncy,
                                    stiffness = Spring.StiffnessMedium,
                                )
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ){
                        // Each page reads its review from the view model's list by index. Page
                        // indices run from 0 to pageCount - 1, and pageCount comes from the size
                        // of the same list, so with three reviews pages 0, 1 and 2 map to entries
                        // 0, 1 and 2.
                        HorizontalPager(
                            state = pagerState,
                        ) {page ->
                            ReviewCard(
                                reviews = viewModel.topReviews.value?.get(page)
                            ){
                            }
                        }
                        // Reading currentPage here recomposes the indicator when the pager settles
                        // on a new page. With 3 reviews and the second page showing, it receives 3
                        // and 1.
                        PagerIndicator(pagerState.pageCount, pagerState.currentPage)
                    }
                }
            }

            //Notice
            if (noticeBoardResponse.isNullOrEmpty().not()) {
                // The section title row is its own list item, separate from the card-row item
                // added after it.
                item {
                    if (noticeBoardResponse.isNullOrEmpty().not()) {
                        // SpaceBetween puts the title at the start edge and the link at the end
                        // edge, each inset 16dp by its own padding.
                        Row (
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp, bottom = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ){
                            STextView(
                                text = "Notice",
                                modifier = Modifier
                                    .padding(start = 16.dp),
                                textStyle = MaterialTheme.typography.labelLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                            )
                            // The link passes the fixed string "Notice Board", which
                            // goNoticeListScreen hands to setCardRoute.
                            STextView(
                                text = "View more",
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .sClickable(onClick = { goNoticeListScreen("Notice Board") }),
                                textStyle = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
                // The card row receives the full nullable list, and LazyNotices repeats the empty
                // check itself.
                item { LazyNotices(noticeBoardResponse,) }
            }

            // This trailing spacer is always added, so the list has at least one item even when
            // both sections are hidden.
            item { Spacer(modifier = Modifier.height(80.dp)) }
        }

        // The bottom bar sits outside the list and takes 9% of the column's height. With
        // showBottomBar false, the list gets the whole column.
        if (showBottomBar) {
            // The current route is the fixed text "AppRoute.Home". Every route the bar emits is
            // passed unchanged to navigateTo.
            MainBottomBar(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(0.09f),
                currentRoute = "AppRoute.Home",
                navigateTo = { route ->  navigateTo(route)}
            )
        }
    }
}

/**
 * Draws one horizontal row of NoticeCards, one per notice. As an extension of LazyItemScope, it
 * can only be called from inside a lazy list item.
 */
@Composable
private fun LazyItemScope.LazyNotices(
    noticeBoardResponse: List<Notice>?,
) {
    // A null or empty list draws nothing.
    if (noticeBoardResponse.isNullOrEmpty().not()) {
        // The height is held in state so that each update from a card recomposes the row with the
        // new limit.
        var height by remember {
            // Dp.Unspecified as the max of heightIn sets no limit, so the row is first measured
            // with an unbounded height.
            mutableStateOf(Dp.Unspecified)
        }
        // Taken from the composition so that card heights measured in pixels can be converted to
        // dp.
        val density = LocalDensity.current
        // The row's 12dp side padding plus each card's 4dp horizontal padding places the outer
        // cards 16dp from the edges, the same inset as the header text.
        LazyRow(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp).heightIn(max = height)
        ) {
            // The empty check above goes through .not(), so the compiler cannot smart-cast the
            // list to non-null here. The elvis fallback only satisfies the type, and given that
            // check it never supplies the empty list.
            items(
                items = noticeBoardResponse ?: emptyList()
            ){
                // For example, a card 300 pixels tall at a density of 2.0 reports 150dp, which
                // becomes the row's maximum height.
                NoticeCard(
                    notice = it,
                    modifier = Modifier.padding(horizontal = 4.dp)
                        .onGloballyPositioned {
                            // Every card reports its laid-out height here, so the row's maximum
                            // height follows whichever card was positioned last. It starts with no
                            // limit before any card reports.
                            height = with(density) { it.size.height.toDp() }
                        }
                )
            }
        }
    }
}
