/*
 * Builds a DescriptionViewModel from three scope lookups (store repository, content repository and
 * SavedStateHandle) while ignoring the ParametersHolder.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.description.viewmodel.DescriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DescriptionViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The lookups run in the constructor's positional order; a missing definition for any of
        // them makes scope.get throw before the view model is created.
        return DescriptionViewModel(
            scope.get<StoreRepository>(null, null),
            scope.get<ContentRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
