package com.selvario.common.validator

import androidx.compose.runtime.Composable

/**
 * Desktop always reports that no update is available.
 */
actual suspend fun isUpdateAvailable(): Boolean {
    return false
}

@Composable
actual fun startUpdate(
    onCompletedListener: ((isUpdated: Boolean) -> Unit)?
) {
    TODO("Not yet implemented")
}

actual fun restartApp(){
    TODO("Not yet implemented")
}
