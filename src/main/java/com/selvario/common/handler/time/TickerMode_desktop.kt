/*
 * Registers a Koin singleton, so every ITimer injection receives the same Timer.
 */
package com.selvario.common.handler.time

import org.koin.core.module.Module
import org.koin.dsl.module

val timerModule: Module = module { single<ITimer> { Timer() } }
