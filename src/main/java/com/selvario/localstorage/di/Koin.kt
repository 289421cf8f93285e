/*
 * Binds SLocalStoreRepository as a singleton, created on first resolution and then shared.
 */
package com.selvario.localstorage.di

import com.selvario.localstorage.SLocalStoreRepository
import org.koin.dsl.module

val localStoreModule = module {
    single<SLocalStoreRepository> { SLocalStoreRepository() }
}
