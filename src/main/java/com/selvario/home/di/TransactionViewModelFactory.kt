/*
 * Creates a TransactionViewModel whose single dependency, the StoreRepository, comes from the Koin
 * scope given to the function.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.transaction.TransactionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TransactionViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    TransactionViewModel(
        s.get<StoreRepository>()
    )
}
