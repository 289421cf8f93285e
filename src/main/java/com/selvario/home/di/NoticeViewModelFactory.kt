/*
 * Creates a NoticeViewModel that needs only the saved-state handle, resolved from the scope; no
 * repository is fetched.
 */
package com.selvario.home.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selvario.home.ui.notice.NoticeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NoticeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Passed parameters are not read.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return NoticeViewModel(scope.get<SavedStateHandle>())
    }

}
