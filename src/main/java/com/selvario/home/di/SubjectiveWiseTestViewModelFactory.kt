/*
 * Supplies a SubjectiveWiseTestViewModel, resolving the content repository and the saved-state
 * handle from the scope argument.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.testlist.viewmodel.SubjectiveWiseTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubjectiveWiseTestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * The parameter holder is ignored, and get throws rather than returning null when either type
     * has no binding.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return SubjectiveWiseTestViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
