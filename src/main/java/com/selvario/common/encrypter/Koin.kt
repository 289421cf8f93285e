/*
 * Registers RandomNumberGenerator and SimpleR as Koin singletons, each in its own module.
 */
package com.selvario.common.encrypter

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val randomNumberGeneratorModule = module {
    singleOf(::RandomNumberGenerator)
}
val simpleRModule = module {
    singleOf(::SimpleR)
}
