/*
 * Creates a TestScoreViewModel from the scope's ContentRepository and SavedStateHandle, ignoring
 * any parameters passed with the request.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.score.viewmodel.TestScoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestScoreViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Resolution happens in argument order, so a failing repository lookup throws before the
        // SavedStateHandle is requested.
        return TestScoreViewModel(
            scope.get<ContentRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
