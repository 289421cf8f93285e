/*
 * Creates an ExplanationViewModel whose only dependency, a SavedStateHandle, is resolved from the
 * Koin scope passed in when the factory runs.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.ui.test.viewmodel.ExplanationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ExplanationViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    ExplanationViewModel(
        s.get<SavedStateHandle>()
    )
}
