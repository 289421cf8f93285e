package com.selvario.home.di

import androidx.lifecycle.ViewModel
import com.selvario.constant.PrefAction
import com.selvario.home.dashboard.viewmodel.DashboardViewModel
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.HomeRepository
import com.selvario.home.repository.HomeZoomLiveRepository
import com.selvario.localstorage.SLocalStoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factories for Koin DI
 */

val DashboardViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> = { s: Scope, par: ParametersHolder ->
    DashboardViewModel(
        s.get<SLocalStoreRepository>(),
        s.get<HomeRepository>(),
        s.get<ContentRepository>(),
        s.get<HomeZoomLiveRepository>(),
        s.get<PrefAction>()
    )
}
