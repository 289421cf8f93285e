/*
 * Registers a single ExceptionHandler instance with Koin, shared by every component that injects
 * it.
 */
package com.selvario.common.handler.exception

import org.koin.dsl.module

val exceptionHandlerModule = module {
    single { ExceptionHandler() }
}
