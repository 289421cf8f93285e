/*
 * Creates a ProfileViewModel as a Koin definition function, taking three dependencies from the
 * scope: the local store repository, the home repository and the saved state handle.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.profile.viewmodel.ProfileViewModel
import com.selvario.localstorage.SLocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The arguments follow the constructor's order, and the parameters holder is ignored; any
     * missing definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return ProfileViewModel(
            scope.get<SLocalStoreRepository>(),
            scope.get<HomeRepository>(),
            scope.get<SavedStateHandle>()
        )
    }
}
