/*
 * Returns a new SolutionViewModel built from the SavedStateHandle found in the Koin scope, typed
 * as ViewModel so it matches the shared factory signature.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.ui.solution.viewmodel.SolutionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SolutionViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    SolutionViewModel(
        s.get<SavedStateHandle>()
    )
}
