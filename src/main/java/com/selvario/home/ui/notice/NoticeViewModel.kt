/*
 * Decodes the Notice route from saved state once at construction and exposes its title and image
 * unchanged.
 */
package com.selvario.home.ui.notice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute

import com.selvario.home.Notice

class NoticeViewModel(handle: SavedStateHandle) : ViewModel() {
    private val route = handle.toRoute<Notice>()

    val title = route.title
    val image = route.image

}
