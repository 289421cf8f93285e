/*
 * Creates a SolutionListViewModel each time Koin invokes it, passing the scope's ContentRepository
 * and SavedStateHandle straight into the constructor with no further setup.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.solutionlist.viewmodel.SolutionListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SolutionListViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    SolutionListViewModel(
        s.get<ContentRepository>(),
        s.get<SavedStateHandle>()
    )
}
