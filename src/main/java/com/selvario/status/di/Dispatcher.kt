/*
 * Registers the dispatcher named IODispatcher as a Koin singleton built by provideIoDispatcher.
 */
package com.selvario.status.di

import org.koin.core.qualifier.named
import org.koin.dsl.module

val coroutineModule = module {
    single(named("IODispatcher")) {
        provideIoDispatcher()
    }
}
