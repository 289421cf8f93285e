/*
 * Click action for a meeting card that asks the view model for a meeting signature, but only when
 * no meeting load is running and the meeting is live. If the device reports no connected status it
 * shows a connection error instead. The UI state and connectivity are read from their State
 * holders each time the action runs, not when it is built.
 */
package com.midalio.home.dashboard

import androidx.compose.runtime.State

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.models.zoom.ZoomListResponse

import norderio.network.connectivitymonitor.ConnectivityStatus

internal class JoinZoomMeetingAction(
    private val commonUiState: State<CommonUiState>,
    private val zoomMeeting: ZoomListResponse,
    private val connectivityStatus: State<ConnectivityStatus?>,
    private val viewModel: DashboardViewModel,
) : () -> Unit {

    override fun invoke() {
        if (!commonUiState.value.isZoomLoading) {
            if (zoomMeeting.isLive == true) {
                // Any of the three connected statuses counts as online; a null status or any other
                // value takes the error branch.
                if (connectivityStatus.value == ConnectivityStatus.CONNECTED ||
                    connectivityStatus.value == ConnectivityStatus.CONNECTED_VIA_CELLULAR ||
                    connectivityStatus.value == ConnectivityStatus.CONNECTED_VIA_WIFI
                ) {
                    // A missing meeting id or password is sent as an empty string.
                    viewModel.generateMeetingSignature(
                        meetingId = zoomMeeting.meetingId ?: "",
                        password = zoomMeeting.meetingPassword ?: "",
                    )
                } else {
                    viewModel.showError("Please check your internet connection.")
                }
            }
        }
    }
}
