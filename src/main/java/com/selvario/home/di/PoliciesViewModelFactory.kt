/*
 * Creates a PoliciesViewModel as a Koin definition function, taking its HomeRepository and
 * SavedStateHandle from the scope that Koin passes in.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.policies.PoliciesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PoliciesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Caller-supplied parameters are ignored, and scope.get throws if either dependency has no
     * definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return PoliciesViewModel(
            scope.get<HomeRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
