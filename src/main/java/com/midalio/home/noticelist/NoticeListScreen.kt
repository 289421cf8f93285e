/*
 * Shows a scrollable list of either notifications or notice-board entries, picked by whether the
 * view model's title equals "notification" in any letter case. The view model supplies the title,
 * both response lists and a shared UI state; its loading flag drives the title bar and its error
 * appears once as a toast before being cleared. Tapping a card joins its title and text into one
 * string and passes it, with an image string, to goNoticeScreen, while goSystemBack handles the
 * title bar's back button.
 */
package com.midalio.home.noticelist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.noticelist.component.NoticeCard
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.constant.DateTimeUtils
import com.selvario.home.ui.noticelist.NoticeListViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NoticeListScreen(
    viewModel: NoticeListViewModel = koinViewModel(),
    goNoticeScreen: (String, String) -> Unit = { _, _ -> },
    goSystemBack: () -> Unit,
    ) {

    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // One remembered list state serves whichever branch is shown, so the scroll position survives
    // recompositions.
    val listState = rememberLazyListState()

    // Clearing right after the toast matters: while the error stays set, every recomposition would
    // request the toast again.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(
        title = viewModel.title,
        onBackClicked = goSystemBack,
        isLoading = commonUiState.value.isUiLoading,
        isScrollable = false
    ) {
        // Lowercasing makes "Notification" and "NOTIFICATION" both select this branch; any other
        // title falls through to the notice-board branch.
        if (viewModel.title.lowercase() == "notification") {
            // A null list counts as empty, but the message waits until loading ends; while loading
            // with no data, the list below runs with an empty list and shows only its footer.
            if (viewModel.notificationResponse.value.isNullOrEmpty() && !commonUiState.value.isUiLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    STextView("No Notifications Found",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal
                        ))
                }
            } else {
                LazyColumn(state = listState) {
                    val notificationItems = viewModel.notificationResponse.value ?: emptyList()
                    // Cards are keyed by id, falling back to the position when id is null, so a
                    // null-id item third in the list gets key 2.
                    itemsIndexed(
                        items = notificationItems,
                        key = { index, item -> item.id ?: index }
                    ) { _, notice ->
                        NoticeCard(
                            title = notice.notificationTitle ?: "",
                            createdAt = DateTimeUtils.changeDate(
                                date = notice.createdAt,
                                format = "yyyy-MM-dd, HH:mm"
                            ),
                            text = notice.notificationBody,
                            onClick = remember(goNoticeScreen, notice) {
                                {
                                    // Missing parts become empty strings, so a title "Update" with
                                    // a null body yields "Update \n\n " with the separator still
                                    // present.
                                    val combinedTitle = (notice.notificationTitle ?: "") + " \n\n " + (notice.notificationBody ?: "")
                                    goNoticeScreen(combinedTitle, notice.image ?: "")
                                }
                            }
                        )
                    }
                    // One footer item is added after the last card and also shows when the list is
                    // empty.
                    item(content = ComposableSingletonsNoticeListScreenKt.notificationListFooter)
                }
            }
        } else {
            if (viewModel.noticeBoardResponse.value.isNullOrEmpty() && !commonUiState.value.isUiLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    STextView("No Notices Found",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }
            } else {
                LazyColumn(state = listState) {
                    // A null response becomes an empty list, so only the footer is drawn.
                    val noticeItems = viewModel.noticeBoardResponse.value ?: emptyList()
                    itemsIndexed(
                        items = noticeItems,
                        key = { index, item -> item.id ?: index }
                    ) { _, notice ->
                        NoticeCard(
                            title = notice.title ?: "",
                            createdAt = DateTimeUtils.changeDate(
                                date = notice.createdAt,
                                format = "yyyy-MM-dd, HH:mm"
                            ),
                            onClick = remember(goNoticeScreen, notice) {
                                {
                                    // A notice has no image: its text joins the title, as a
                                    // notification's body does above.
                                    val combinedTitle = (notice.title ?: "") + " \n\n " + (notice.notice ?: "")
                                    goNoticeScreen(combinedTitle, "")
                                }
                            }
                        )
                    }
                    // As in the notification branch, the footer follows the last notice card.
                    item(content = ComposableSingletonsNoticeListScreenKt.noticeListFooter)
                }
            }
        }
    }
}
