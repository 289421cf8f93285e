/*
 * Produces a SelectPaymentViewModel by resolving the StoreRepository and SavedStateHandle from the
 * supplied Koin scope.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SelectPaymentViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Both lookups use the default, unqualified definition; the ParametersHolder is ignored
        // and each call yields a new instance.
        return SelectPaymentViewModel(
            scope.get<StoreRepository>(null, null),
            scope.get<SavedStateHandle>(null, null)
        )
    }
}
