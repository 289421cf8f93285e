/*
 * Fills the screen with a box that starts the meeting view through startZoom, passing the meeting
 * and user fields from the view model's zoom object.
 */
package com.midalio.home.zoom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvario.home.ui.zoom.viewmodel.ZoomLiveViewModel
import com.selvario.zoom.startZoom
import org.koin.compose.viewmodel.koinViewModel

/**
 * goSystemBack defaults to a no-op, so the back-button callback does nothing unless the caller
 * passes a handler; the view model is resolved through Koin by default.
 */
@Composable
fun ZoomLiveScreen(viewModel: ZoomLiveViewModel = koinViewModel(), goSystemBack: () -> Unit = {}) {
    Box(modifier = Modifier.fillMaxSize()) {
        startZoom(
            jwt = viewModel.zoom.jwt,
            meetingNumber = viewModel.zoom.meetingNumber,
            password = viewModel.zoom.password,
            userId = viewModel.zoom.userId,
            userEmail = viewModel.zoom.email,
            userName = viewModel.zoom.name,
            onJoinMeetingCallback = {
            },
            backButtonCallback = { goSystemBack() }
        )
    }
}
