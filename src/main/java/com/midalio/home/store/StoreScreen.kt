/*
 * Shows the store: a title bar above one of three states (loading spinner, empty message or list
 * of course groups). Data and UI state come from StoreViewModel flows collected with lifecycle
 * awareness; loading starts once on entry, and a change of Trigger.shouldRefreshStore asks the
 * view model to reload. The screen takes focus at start so that a key handler can refresh without
 * a click, while pull-to-refresh covers touch. Each group shows two packages until expanded, and
 * its expansion flags live in the view model by list position, so they survive recomposition.
 */
package com.midalio.home.store

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.icon_store
import com.midalio.home.store.components.CourseCardNew
import com.midalio.home.store.components.CourseWithContentCard
import com.selvario.common.triggerer.Trigger
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.progress.CircularProgress
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The store tab: packages grouped by course, each with Explore (description) and Buy Now
 * (payment). Pull or the R key refreshes; a purchase elsewhere refreshes through the trigger.
 */
@Composable
fun StoreScreen(
    viewModel: StoreViewModel = koinViewModel<StoreViewModel>(),
    onBuyCourse: (String, String, String, String, String, String, Boolean) -> Unit = { _, _, _, _, _, _, _ -> },
    goDescriptionScreen: (String) -> Unit = {},
) {
    // Both flows are collected only while the lifecycle is at least STARTED, and each change
    // recomposes the screen.
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val courseWithPackages = viewModel.courseWithPackages.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadDataIfNeeded() }
    // The value read here is the key of the next effect: every change to it cancels and restarts
    // that effect, which calls autoTrigger again, and it also runs once on first composition.
    val shouldRefresh = Trigger.shouldRefreshStore.value
    LaunchedEffect(shouldRefresh) { viewModel.autoTrigger() }

    // The toast is shown and the error then cleared, so the same message is not shown again on the
    // next recomposition.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    val focusRequester = remember { FocusRequester() }
    // Focus is requested once at start so that key presses reach onPreviewKeyEvent on the
    // focusable Column without a click first.
    LaunchedEffect(focusRequester) { focusRequester.requestFocus() }
    val storeLazyListState = rememberLazyListState()
    // Keyed on viewModel, so the handler is rebuilt only when another view model is passed in, not
    // on each recomposition.
    val onKey = remember(viewModel) { StoreRefreshKeyHandler(viewModel) }

    // The refresh indicator follows isRefreshing from the view model; a pull only calls
    // hitOnRefresh and the indicator stays up until that flag turns false.
    PullToRefreshBox(
        isRefreshing = commonUiState.value.isRefreshing,
        onRefresh = { viewModel.hitOnRefresh() },
        modifier = Modifier.systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .onPreviewKeyEvent(onKey)
                .focusRequester(focusRequester)
                .focusable()
                .statusBarsPadding()
        ) {
            SSimpleTitleBar(title = "Store")
            // The branches are checked in order: loading wins over data, then a null or empty list
            // shows the message, and only otherwise is the list built.
            when {
                commonUiState.value.isUiLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgress()
                }

                // Scrollable so that a pull reaches the refresh box on an empty store too.
                courseWithPackages.value.isNullOrEmpty() -> Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    STextView(text = "No Packages Found")
                }

                else -> Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        state = storeLazyListState
                    ) {
                        itemsIndexed(courseWithPackages.value ?: emptyList()) { index, group ->
                            val isExpanded = viewModel.expandedStatesStore[index] ?: false
                            val packages = group.packages ?: emptyList()
                            CourseWithContentCard(
                                currentChapter = index + 1,
                                chapterName = group.courseName,
                                icon = painterResource(Res.drawable.icon_store),
                                totalContentCountContent = "${packages.size} Packages",
                                modifier = Modifier.padding(bottom = 24.dp),
                                courseImage = group.image
                            ) {
                                // Collapsed groups show their first two packages.
                                (if (isExpanded) packages else packages.take(2)).forEach { pkg ->
                                    val isFreePackage = (pkg.packageDiscountprice ?: 0.0) <= 0.0
                                    CourseCardNew(
                                        courseName = pkg.packageName ?: "",
                                        isPurchased = pkg.isPurchased,
                                        currency = pkg.currency,
                                        valid = pkg.validity?.valid,
                                        period = pkg.validity?.period,
                                        packageDiscountprice = pkg.packageDiscountprice,
                                        packageprice = pkg.packagePrice,
                                        noteImage = pkg.bannerImage,
                                        onBuyClick = {
                                            onBuyCourse(
                                                pkg.id ?: "",
                                                pkg.packageName ?: "",
                                                pkg.packageDiscountprice.toString(),
                                                pkg.validity?.valid.toString(),
                                                pkg.validity?.period ?: "",
                                                if (isFreePackage) "freee" else pkg.bannerImage ?: "",
                                                true
                                            )
                                        },
                                        onClick = { goDescriptionScreen(pkg.id ?: "") }
                                    )
                                }
                                // The toggle appears only above two packages: with 3 the collapsed
                                // group shows 2 plus "See more", while with 2 no button is drawn.
                                if (packages.size > 2) {
                                    SSecondaryButton(
                                        text = if (isExpanded) "See less" else "See more",
                                        modifier = Modifier.padding(top = 16.dp).height(38.dp).fillMaxWidth(),
                                        unFilledTextColor = MaterialTheme.colorScheme.primary,
                                        onClick = { viewModel.toggleExpandedState(index) }
                                    )
                                }
                            }
                        }
                    }
                    // The scrollbar shares storeLazyListState with the list and is aligned to the
                    // Box's centre-end, over the list's right side.
                    setDesktopScrollbar(state = storeLazyListState, modifier = Modifier.align(Alignment.CenterEnd))
                }
            }
        }
    }
}
