/*
 * Gathers the feature and infrastructure Koin modules into one list, so a single value can be
 * passed wherever the app's modules are loaded.
 */
package com.selvario.di

import com.selvario.auth.di.authModule
import com.selvario.auth.di.authViewModelModule
import com.selvario.common.encrypter.randomNumberGeneratorModule
import com.selvario.common.encrypter.simpleRModule
import com.selvario.common.handler.exception.exceptionHandlerModule
import com.selvario.common.handler.time.timerModule
import com.selvario.constant.di.prefActionModule
import com.selvario.home.di.homeModule
import com.selvario.home.di.homeViewModelModule
import com.selvario.localstorage.di.localStoreModule
import com.selvario.network.di.networkModule
import com.selvario.network.di.loginSocketModule
import com.selvario.network.di.socketModule
import com.selvario.status.di.coroutineModule
import com.selvario.status.di.statusModule
import com.selvario.status.di.statusViewModelModule
import com.selvario.video.di.videoViewModelModule

/**
 * socketModule() and loginSocketModule() run once, when this list is initialized, while the other
 * entries are existing module values; list order does not decide whether a get() succeeds, because
 * Koin resolves dependencies when an instance is first requested.
 */
val appModule = listOf(
    localStoreModule,
    coroutineModule,
    socketModule(),
    loginSocketModule(),
    randomNumberGeneratorModule,
    simpleRModule,
    timerModule,
    prefActionModule,
    exceptionHandlerModule,
    networkModule,
    authModule,
    authViewModelModule,
    statusModule,
    statusViewModelModule,
    homeModule,
    homeViewModelModule,
    videoViewModelModule

)
