/*
 * Holds global Compose mutable-state flags. Any composable that reads one recomposes when code
 * elsewhere assigns a new value to it. All the refresh flags start false.
 */
package com.selvario.common.triggerer

import androidx.compose.runtime.mutableStateOf

object Trigger {
    var shouldRefreshHome = mutableStateOf(false)
    var shouldRefreshStore = mutableStateOf(false)
    var shouldRefreshStudy = mutableStateOf(false)
    var shouldRefreshFirstCategory = mutableStateOf(false)
    var shouldRefreshNewSecondCategory = mutableStateOf(false)
    var shouldRefreshTestScreen = mutableStateOf(false)
    var shouldRefreshVideoPlayingScreen = mutableStateOf(false)
    var shouldRefreshSecondCategory = mutableStateOf(false)
    var shouldRefreshThirdCategory = mutableStateOf(false)
    var shouldRefreshFourthCategory = mutableStateOf(false)
    /**
     * Unlike the refresh flags, this one starts in the true state.
     */
    var isStatusBackgroundLight = mutableStateOf(true) //By default, it's true
}
