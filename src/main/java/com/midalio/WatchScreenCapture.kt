package com.midalio

import androidx.compose.runtime.MutableState
import com.selvario.common.desktop.isScreenCaptureActive
import com.selvario.constant.isScreenCaptureDetectedObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun watchScreenCapture(isScreenCaptureDetected: MutableState<Pair<String, Boolean>?>) {
    try {
        // Only Mac is polled. Elsewhere both states keep their current values.
        if (getOSName() != OSName.Mac) return // Returning early from the function

        while (true) {
            // Poll the screen capture state on the IO dispatcher once a second
            isScreenCaptureDetected.value = withContext(Dispatchers.IO) { isScreenCaptureActive() }

            // A null result is mirrored into the shared object as false.
            isScreenCaptureDetectedObject().value =
                isScreenCaptureDetected.value?.second ?: false

            // One-second poll. An exception ends the loop for good.
            delay(1_000)
        }
    } catch (e: Exception) {
    }
}
