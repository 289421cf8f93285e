/*
 * Creates a NewCategoryFirstViewModel as a Koin definition function, taking an
 * SLocalStoreRepository and a SavedStateHandle from the scope rather than a ContentRepository.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.ui.categories.first.viewmodel.NewCategoryFirstViewModel
import com.selvario.localstorage.SLocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NewCategoryFirstViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The parameters holder is ignored, and scope.get throws when either type has no definition in
     * the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return NewCategoryFirstViewModel(
            scope.get<SLocalStoreRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
