package com.midalio

import androidx.compose.runtime.MutableState

/**
 * Never resets initialized to false. Call again after either flag changes.
 */
fun markInitializedWhenReady(
    onSuccess: MutableState<Boolean>,
    vlcReady: MutableState<Boolean>,
    initialized: MutableState<Boolean>
) {
    // Only mark as initialized when both conditions are met
    if (onSuccess.value && vlcReady.value) initialized.value = true
}
