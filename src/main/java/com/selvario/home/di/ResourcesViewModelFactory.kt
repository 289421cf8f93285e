/*
 * Wires ResourcesViewModel into Koin; the scope needs definitions for both ContentRepository and
 * SavedStateHandle, since each get call resolves one of them.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ResourcesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ResourcesViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    ResourcesViewModel(
        s.get<ContentRepository>(),
        s.get<SavedStateHandle>()
    )
}
