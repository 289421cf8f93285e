/*
 * Decodes the Explanation route from the saved state and exposes its solution and media as
 * read-only properties.
 */
package com.selvario.home.ui.test.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute

import com.selvario.home.Explanation

class ExplanationViewModel(handle: SavedStateHandle) : ViewModel() {
    val route = handle.toRoute<Explanation>()
    val solution = route.solution
    val media = route.media
}
