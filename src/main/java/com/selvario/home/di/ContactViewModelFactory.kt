/*
 * Builds a ContactViewModel whose only dependency, the content repository, is resolved from the
 * supplied scope; no saved state is fetched.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.contact.ContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContactViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return ContactViewModel(
            scope.get<ContentRepository>()
        )
    }
}
