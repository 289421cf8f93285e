/*
 * Creates a CategoriesSecondViewModel as a Koin definition function, taking its ContentRepository
 * and SavedStateHandle from the scope that Koin passes in.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.second.viewmodel.CategoriesSecondViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CategoriesSecondViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Caller-supplied parameters are ignored, so each instance gets both its arguments from the
     * scope, and a missing definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return CategoriesSecondViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
