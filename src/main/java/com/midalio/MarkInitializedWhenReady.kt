package com.midalio

/**
 * Never reports false. Call again after either flag changes.
 */
fun initializeApp(
    onSuccess: Boolean,
    vlcReady: Boolean,
    onInitialized: (Boolean) -> Unit
) {
    // Only mark as initialized when both conditions are met
    if (onSuccess && vlcReady) onInitialized(true)
}
