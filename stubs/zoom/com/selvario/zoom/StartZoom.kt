// Stand-in for the Zoom meeting SDK's join call, which this desktop host does not have.
// It joins nothing: once per meeting it answers through backButtonCallback with the reason.
package com.selvario.zoom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun startZoom(
    jwt: String,
    meetingNumber: String,
    password: String,
    userId: String,
    userEmail: String,
    userName: String,
    onJoinMeetingCallback: (String?) -> Unit,
    backButtonCallback: (String?) -> Unit,
) {
    LaunchedEffect(meetingNumber, jwt) {
        backButtonCallback("Zoom meeting SDK is not available on this device (meeting $meetingNumber)")
    }
}
