/*
 * Draws one meeting entry of a lazy list. It takes the item at the given index from the shared
 * items list, adds top spacing and shows a card whose border marks live meetings. A click on the
 * card runs JoinZoomMeetingAction. The card body is handed to DashboardLiveCardContent along with
 * the shared UI state and the date locale.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import norderio.network.connectivitymonitor.ConnectivityStatus

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.components.card.SCard
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.zoom.ZoomListResponse

import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale

internal class ZoomMeetingItem(
    private val items: List<Any?>,
    private val commonUiState: State<CommonUiState>,
    private val connectivityStatus: State<ConnectivityStatus?>,
    private val viewModel: DashboardViewModel,
    private val customFormatLocale: NepaliDateLocale,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast throws if the item at this index is not a ZoomListResponse, so only meeting
        // items may be routed here.
        val zoomMeeting = items[index] as ZoomListResponse
        Spacer(modifier = Modifier.padding(top = 16.dp))
        // The background has alpha 0 and so is fully transparent, which leaves the border color as
        // the only visual cue for a live meeting.
        SCard(
            modifier = Modifier.padding(horizontal = 16.dp),
            backgroundColor = Color(0xFF11AC5C).copy(alpha = 0f),
            borderColor =
                if (zoomMeeting.isLive == true) {
                    Color(0xFF1B243B)
                } else {
                    Color(0xFFDDDFEC)
                },
            onClick =
                remember(
                    commonUiState,
                    zoomMeeting,
                    connectivityStatus,
                    viewModel,
                ) {
                    // The click action is remembered per meeting and per dependency, so
                    // recomposition reuses it. Because the State holders are passed in, not their
                    // values, a change in connectivity does not rebuild the action.
                    JoinZoomMeetingAction(commonUiState, zoomMeeting, connectivityStatus, viewModel)
                },
        ) {
            DashboardLiveCardContent(zoomMeeting, commonUiState,
                customFormatLocale = customFormatLocale,
            )
        }
    }
}
