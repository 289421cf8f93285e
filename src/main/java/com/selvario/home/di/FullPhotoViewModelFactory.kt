/*
 * Supplies FullPhotoViewModel to Koin: the lambda resolves a SavedStateHandle from the scope and
 * hands it to the constructor.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.ui.fullphoto.FullPhotoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FullPhotoViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    FullPhotoViewModel(
        s.get<SavedStateHandle>()
    )
}
