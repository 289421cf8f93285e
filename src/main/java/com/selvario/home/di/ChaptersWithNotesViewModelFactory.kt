/*
 * Constructs a ChaptersWithNotesViewModel by pulling a ContentRepository and a SavedStateHandle
 * out of the Koin scope, so every invocation of the lambda yields a fresh instance.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ChaptersWithNotesViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    ChaptersWithNotesViewModel(
        s.get<ContentRepository>(),
        s.get<SavedStateHandle>()
    )
}
