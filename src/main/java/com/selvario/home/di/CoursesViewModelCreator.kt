/*
 * Supplies CoursesViewModel to Koin: invoking it pulls the ContentRepository from the scope and
 * wraps it in a new view model.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.courses.CoursesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CoursesViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Only this one dependency is looked up; the parameters holder is not consulted.
        return CoursesViewModel(
            scope.get<ContentRepository>(null, null)
        )
    }
}
