/*
 * Registers one shared PrefAction, built from the Koin-resolved SLocalStoreRepository.
 */
package com.selvario.constant.di

import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import org.koin.dsl.module

val prefActionModule = module {
    single { PrefAction(get<SLocalStoreRepository>()) }
}
