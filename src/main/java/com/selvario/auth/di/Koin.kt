/*
 * Builds the Koin modules for the auth feature. authModule creates one AuthRepository and one
 * AuthLiveRepository on first request and reuses them after that. authViewModelModule defines five
 * view models, each built straight from its constructor. Every dependency they ask for, including
 * the two qualified HTTP clients and the "IODispatcher" dispatcher, must come from other modules
 * loaded alongside these.
 */
package com.selvario.auth.di

import com.selvario.auth.createpassword.viewmodel.CreatePasswordViewModel
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.auth.otp.action.login.viewmodel.LoginViewModel
import com.selvario.auth.otp.viewmodel.OTPViewModel
import com.selvario.auth.repository.AuthLiveRepository
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.signup.viewmodel.SignUpViewModel
import com.selvario.network.di.AUTH_CLIENT
import com.selvario.network.di.NON_AUTH_CLIENT
import org.koin.core.module.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val authModule = module {
    // Each client is looked up by its qualifier, so both AUTH_CLIENT and NON_AUTH_CLIENT
    // definitions must exist; a missing one makes this lookup fail when the repository is first
    // resolved.
    single {
        AuthRepository(
            apiClient = get(AUTH_CLIENT),
            localStoreRepository = get(),
            nonAuthClient = get(NON_AUTH_CLIENT),
            ioDispatcher = get(named("IODispatcher")),
            exceptionHandler = get()
        )
    }
    // The first argument is looked up by type alone, with no qualifier. The dispatcher uses the
    // same "IODispatcher" name as the repository above.
    single { AuthLiveRepository(get(), get(named("IODispatcher"))) }
}

val authViewModelModule = module {
    // viewModelOf calls get() for every constructor parameter, so each parameter type must be
    // defined somewhere in the loaded graph, and none can be qualified.
    viewModelOf(::NumberCheckViewModel)
    viewModelOf(::LoginViewModel)
    viewModelOf(::OTPViewModel)
    viewModelOf(::CreatePasswordViewModel)
    viewModelOf(::SignUpViewModel)
}
