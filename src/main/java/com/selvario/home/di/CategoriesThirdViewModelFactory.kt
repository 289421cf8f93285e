/*
 * Creates a CategoriesThirdViewModel as a Koin definition function, taking its ContentRepository
 * and SavedStateHandle from the scope that Koin passes in.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.third.viewmodel.CategoriesThirdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CategoriesThirdViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The parameters holder goes unused, and scope.get throws if either dependency has no
     * definition in the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return CategoriesThirdViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
