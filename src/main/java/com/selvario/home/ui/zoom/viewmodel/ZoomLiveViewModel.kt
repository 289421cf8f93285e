/*
 * Hands the live-meeting screen the ZOOMLive route it was opened with.
 */
package com.selvario.home.ui.zoom.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.ZOOMLive

/**
 * toRoute runs once, at construction, so zoom never changes afterwards.
 */
class ZoomLiveViewModel(
    handle: SavedStateHandle
) : ViewModel() {

    // The meeting and user fields of the ZOOMLive route this screen was opened with.
    val zoom: ZOOMLive = handle.toRoute<ZOOMLive>()

}
