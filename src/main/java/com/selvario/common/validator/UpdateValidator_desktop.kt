/*
 * On desktop, the update check always returns false, so callers never see an available update.
 */
package com.selvario.common.validator

import androidx.compose.runtime.Composable

suspend fun isUpdateAvailable(): Boolean {
    return false
}

@Composable
fun startUpdate(
    onCompletedListener: ((isUpdated: Boolean) -> Unit)?
) {
    TODO("Not yet implemented")
}

fun restartApp(){
    TODO("Not yet implemented")
}
