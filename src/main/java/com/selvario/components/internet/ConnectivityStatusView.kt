/*
 * Shows a full-width banner for network connectivity: red with a no-internet message while
 * disconnected, and green "Connected" briefly after a connected status arrives. A LaunchedEffect
 * keyed on the status drives a remembered visibility flag. The AnimatedVisibility block reads that
 * flag and the same status to pick colour and text. While disconnected, the effect asks the
 * connectivity monitor to refresh every two seconds until a new status restarts it.
 */
package com.selvario.components.internet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import norderio.network.connectivitymonitor.ConnectivityMonitor
import norderio.network.connectivitymonitor.ConnectivityStatus
import com.selvario.common.handler.event.initiateZoom
import com.selvario.components.text.STextView
import kotlinx.coroutines.delay

@Composable
fun ConnectivityStatusView(
    status: ConnectivityStatus,
    modifier: Modifier = Modifier
) {
    // Remembered so the effect's writes survive recomposition; the banner starts hidden until the
    // first effect run decides.
    val isVisible = remember { mutableStateOf(false) }

    // Connection status sets
    val connectedStates = setOf(
        ConnectivityStatus.CONNECTED,
        ConnectivityStatus.CONNECTED_VIA_WIFI,
        ConnectivityStatus.CONNECTED_VIA_CELLULAR
    )

    val disconnectedStates = setOf(
        ConnectivityStatus.NOT_CONNECTED,
        ConnectivityStatus.CONNECTED_VIA_CELLULAR_WITHOUT_INTERNET,
        ConnectivityStatus.CONNECTED_VIA_WIFI_WITHOUT_INTERNET
    )

    // Keyed on status, so each new status cancels the running coroutine, including the polling
    // loop, and starts a fresh run.
    LaunchedEffect(status) {
        if (status in disconnectedStates) {
            isVisible.value = true
            // Keep checking connection status every 2 seconds
            while (status in disconnectedStates) {
                // Status is captured, so the loop condition never changes within one run; the loop
                // ends only when a status change cancels the coroutine during this delay.
                delay(2000)
                ConnectivityMonitor.getInstance().refresh() // Force a refresh of connectivity status
            }
        } else if (status in connectedStates) {
            initiateZoom()
            isVisible.value = true
            // For example, NOT_CONNECTED then CONNECTED shows a green "Connected" banner for 2000
            // ms, then hides it.
            delay(2000)
            isVisible.value = false
        } else {
            // A status in neither set hides the banner.
            isVisible.value = false
        }
    }

    AnimatedVisibility(
        visible = isVisible.value, modifier = modifier
            .fillMaxWidth()
    ) {
        // Red color for disconnected state
        val bgColor = if (status !in connectedStates) {
            // Any status outside connectedStates is red, including one that is in neither set.
            Color.Red // Red for disconnected states
        } else {
            Color(0xFF09AD22) // Green for connected state
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor)
                .padding(8.dp)
        ) {
            val infoText = when (status) {
                ConnectivityStatus.NOT_CONNECTED -> "No Internet Connection"
                ConnectivityStatus.CONNECTED_VIA_CELLULAR_WITHOUT_INTERNET,
                ConnectivityStatus.CONNECTED_VIA_WIFI_WITHOUT_INTERNET -> "No Internet Connection"
                ConnectivityStatus.CONNECTED,
                ConnectivityStatus.CONNECTED_VIA_CELLULAR,
                ConnectivityStatus.CONNECTED_VIA_WIFI -> "Connected"
                else -> ""
            }

            STextView(text = infoText, color = Color.White)
        }
    }
}
