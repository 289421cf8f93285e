package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CategoriesFirstViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The scope supplies both dependencies; the parameters are ignored, and
        // get throws if either type is unbound.
        return CategoriesFirstViewModel(
            scope.get<ContentRepository>(),
            scope.get<SavedStateHandle>()
        )
    }

}
