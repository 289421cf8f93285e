/*
 * Declares Koin modules for the status feature: a singleton StatusRepository and a view model
 * factory for StatusViewModel.
 */
package com.selvario.status.di

import com.selvario.network.di.AUTH_CLIENT
import com.selvario.status.StatusRepository
import com.selvario.status.StatusViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val statusModule = module {
    single {
        // The third argument needs a binding named IODispatcher, such as the one coroutineModule
        // registers; the second argument resolves by type alone.
        StatusRepository(
            get(AUTH_CLIENT),
            get(),
            get(named("IODispatcher"))
        )
    }
}


val statusViewModelModule = module{
    viewModelOf(::StatusViewModel)
}
