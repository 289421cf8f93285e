/*
 * Creates a CategoryWiseLawsViewModel by resolving its content repository and SavedStateHandle
 * from the given Koin scope; the ParametersHolder argument is ignored.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CategoryWiseLawsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Null qualifier and null parameters fetch the default definition of each type; if Koin
        // has none, get throws instead of returning null.
        return CategoryWiseLawsViewModel(
            scope.get<ContentRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
