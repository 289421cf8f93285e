/*
 * Koin modules that bind each socket interface to its desktop class as a single, so every
 * injection shares one instance.
 */
package com.selvario.network.di

import com.selvario.network.socket.LoginSocketManager
import com.selvario.network.socket.SocketManager
import org.koin.dsl.module

fun socketModule() = module {
    single<SocketManager> { SocketManagerDesktop() }
}

fun loginSocketModule() = module {
    single<LoginSocketManager> { LoginSocketManagerDesktop() }
}
