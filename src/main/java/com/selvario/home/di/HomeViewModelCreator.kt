/*
 * Creates a HomeViewModel from the socket manager and local store repository registered in the
 * Koin scope; the call's parameters go unused.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.viewmodel.HomeViewModel
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.socket.SocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // No SavedStateHandle is requested here, so only the two registered singletons or
        // factories of these types are needed.
        return HomeViewModel(
            scope.get<SocketManager>(null, null),
            scope.get<SLocalStoreRepository>(null, null)
        )
    }
}
