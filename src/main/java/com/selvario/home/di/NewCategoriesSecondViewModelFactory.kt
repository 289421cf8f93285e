/*
 * Produces a NewCategoriesSecondViewModel from the Koin scope by looking up a ContentRepository
 * and a SavedStateHandle and passing them in the order of the constructor's parameters.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.categories.newsecond.viewmodel.NewCategoriesSecondViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NewCategoriesSecondViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    NewCategoriesSecondViewModel(
        s.get<ContentRepository>(),
        s.get<SavedStateHandle>()
    )
}
