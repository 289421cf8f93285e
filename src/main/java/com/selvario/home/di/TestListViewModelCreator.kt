/*
 * Builds a TestListViewModel whenever Koin invokes it, resolving a ContentRepository and
 * SavedStateHandle from the scope.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.testlist.viewmodel.TestListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TestListViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each invocation returns a new view model; the ParametersHolder is ignored.
        return TestListViewModel(
            scope.get<ContentRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
