/*
 * Produces a DesktopLoginViewModel wired to the auth repository, the one type it resolves from the
 * given scope, and ignores any passed parameters.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.auth.repository.AuthRepository
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DesktopLoginViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return DesktopLoginViewModel(
            scope.get<AuthRepository>()
        )
    }
}
