/*
 * Renders a dashboard as one vertically scrolling list: a heading and horizontal strip of
 * suggested videos, a 16dp sticky spacer, then a success-stories heading. Suggested videos come
 * from the view model's flow, collected as Compose state, and each tap hands the video id and the
 * fixed label "Video" to goVideoScreen. The scroll position lives in the caller's LazyListState,
 * while the view model defaults to one injected by Koin.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvario.components.text.STextView
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import org.koin.compose.koinInject

@Composable
fun DashboardScreen(
    goVideoScreen: (String, String) -> Unit,
    viewModel: DashboardViewModel = koinInject(),
    lazyListState: LazyListState,
) {
    // The collected value may be null, so each use below guards it with isNullOrEmpty or an
    // empty-list fallback.
    val suggestedVideos by viewModel.suggestedVideosResponse.collectAsState()

    LazyColumn(state = lazyListState) {

        // Stable keys let the lazy list keep item identity across recompositions. The item is
        // always emitted, but the heading only renders for a non-null, non-empty list.
        item(key = "suggested_videos") {
            if (!suggestedVideos.isNullOrEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    STextView(
                        "Suggested Videos",
                        modifier = Modifier.padding(start = 16.dp),
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        ),
                    )
                }
            }
        }

        item(key = "suggested_videos_row") {
            // A null list falls back to an empty one, leaving the row with just the trailing
            // spacer. With ten videos, take(6) yields six cards plus that spacer.
            LazyRow {
                // Only the first six suggested videos are shown.
                items(
                    (suggestedVideos ?: emptyList()).take(6),
                    itemContent = { video ->
                        ArchiveVideoItem(
                            title = video.title,
                            thumbnail = video.thumbnailUrl,
                            isGrid = false,
                            onClick = {
                                goVideoScreen(
                                    video.videoId,
                                    "Video"
                                )
                            },
                            desc = video.description
                        )
                    }
                )
                // Adds 16dp of space after the last card at the row's end.
                item {
                    Spacer(Modifier.width(16.dp))
                }
            }
        }

        // A sticky header stays pinned at the top of the viewport once the list scrolls past it.
        stickyHeader { SpaceH16() }

        item(key = "success_stories") {
            // The heading appears only when the case-law value is non-null and non-empty, or the
            // item stays blank.
            if (!viewModel.suggestedCaseLawResponse.value.isNullOrEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    STextView(
                        "Accountants Adda Success Stories",
                        modifier = Modifier.padding(start = 16.dp),
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        ),
                    )
                }
            }
        }
    }
}
