/*
 * Creates a StoreViewModel from the store and content repositories in the Koin scope, passed in
 * that order.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.store.viewmodel.StoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StoreViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // No saved state is requested, and the parameters holder goes unused; a missing definition
        // makes get throw.
        return StoreViewModel(
            scope.get<StoreRepository>(null, null),
            scope.get<ContentRepository>(null, null)
        )
    }
}
