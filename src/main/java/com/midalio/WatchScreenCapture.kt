package com.midalio

import com.selvario.common.desktop.isScreenCaptureActive
import com.selvario.constant.isScreenCaptureDetectedObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun observeScreenCapture(onDetected: (Pair<String, Boolean>) -> Unit) {
    try {
        // Only Mac is polled. Elsewhere both states keep their current values.
        if (getOSName() != OSName.Mac) return // Returning early from the function

        while (true) {
            // Poll the screen capture state on the IO dispatcher once a second
            val isScreenCaptureDetected = withContext(Dispatchers.IO) { isScreenCaptureActive() }
            onDetected(isScreenCaptureDetected)

            isScreenCaptureDetectedObject.value = isScreenCaptureDetected.second

            // One-second poll. An exception ends the loop for good.
            delay(1_000)
        }
    } catch (e: Exception) {
    }
}
