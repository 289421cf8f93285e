/*
 * Builds a StudyViewModel for Koin, using the HomeRepository resolved from the scope as its only
 * constructor argument.
 */
package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.study.viewmodel.StudyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val StudyViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    StudyViewModel(
        s.get<HomeRepository>()
    )
}
