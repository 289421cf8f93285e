/*
 * Exposes the image address carried by the FullPhoto navigation route to the full-photo screen.
 */
package com.selvario.home.ui.fullphoto

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.FullPhoto

class FullPhotoViewModel(
    handle: SavedStateHandle
) : ViewModel() {

    val imageUrl: String = handle.toRoute<FullPhoto>().imageUrl

}
