/*
 * Koin factory returning a new LawsViewModel built on the scope's ContentRepository, with no
 * qualifier and no extra parameters.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.laws.LawsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LawsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The ParametersHolder argument is never read.
        return LawsViewModel(
            scope.get<ContentRepository>(null, null)
        )
    }
}
