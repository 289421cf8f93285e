/*
 * Creates a LiveTestViewModel from three scope bindings: the content repository, a timer behind
 * ITimer, and the saved-state handle.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.common.handler.time.ITimer
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.test.viewmodel.LiveTestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LiveTestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Each call builds a new view model, and get throws if any of the three types has no binding.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return LiveTestViewModel(
            scope.get<ContentRepository>(),
            scope.get<ITimer>(),
            scope.get<SavedStateHandle>()
        )
    }
}
