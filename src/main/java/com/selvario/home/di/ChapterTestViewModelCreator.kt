/*
 * Koin factory for ChapterTestViewModel that resolves a ContentRepository and a SavedStateHandle
 * from the scope, leaving the passed parameters unused.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.test.viewmodel.ChapterTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChapterTestViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are resolved in constructor order, and every invocation returns a fresh view
        // model rather than a cached one.
        return ChapterTestViewModel(
            scope.get<ContentRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
