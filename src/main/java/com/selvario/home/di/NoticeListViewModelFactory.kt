/*
 * Builds a NoticeListViewModel from the home repository, not the content repository, plus the
 * saved-state handle, both taken from the passed scope.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.noticelist.NoticeListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoticeListViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The parameter holder goes unused.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return NoticeListViewModel(
            scope.get<HomeRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
