/*
 * Starts the global Koin container with appModule as its only module.
 */
package com.midalio.di

import com.selvario.di.appModule
import org.koin.core.context.startKoin

fun initKoin(){
    startKoin{
        modules(appModule )
    }
}
