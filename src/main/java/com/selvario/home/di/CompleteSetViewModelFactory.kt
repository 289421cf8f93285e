/*
 * Constructs a CompleteSetViewModel, fetching the content repository and the saved-state handle
 * from the scope argument.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.testlist.viewmodel.CompleteSetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompleteSetViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * The parameter holder is ignored, and an unbound type makes get throw instead of returning
     * null.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return CompleteSetViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
