/*
 * Koin creator for TestInstructionViewModel: it fetches the ContentRepository and SavedStateHandle
 * from the scope and passes them to the constructor.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.test.viewmodel.TestInstructionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestInstructionViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The null arguments to get select the unnamed definition with no injected parameters.
        return TestInstructionViewModel(
            scope.get<ContentRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
