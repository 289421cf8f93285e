/*
 * Builds a ZoomLiveViewModel whose single dependency, the saved-state handle, comes from the given
 * scope; any passed parameters are ignored.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.ui.zoom.viewmodel.ZoomLiveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ZoomLiveViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return ZoomLiveViewModel(scope.get<SavedStateHandle>())
    }

}
