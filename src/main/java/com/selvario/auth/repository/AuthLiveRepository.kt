/*
 * Streams login responses pushed over a socket. getLoginLive listens on the event name prefixed
 * with the caller's namespace, emits the request, and decodes each JSON reply into the flow until
 * the collector cancels, which removes the listener.
 */
package com.selvario.auth.repository

import com.selvario.models.auth.login.LoginResponseWrapper
import com.selvario.network.socket.LoginSocketManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

class AuthLiveRepository(
    private val socket: LoginSocketManager,
    private val ioDispatcher: CoroutineDispatcher
) {

    private val event = "fetchLogin"

    val json = Json {
        ignoreUnknownKeys = true
    }

    fun getLoginLive(socketOn: String): Flow<LoginResponseWrapper?> = callbackFlow {
        socket.on("$socketOn:$event") { data ->
            try {
                // A null payload passes through as null; a decode failure closes the flow with
                // that exception.
                val companyData = data?.let { json.decodeFromString<LoginResponseWrapper>(it) }
                trySend(companyData)
            } catch (e: Exception) {
                close(e)
            }
        }
        // The listener is registered before the emit, so it is already in place when a reply
        // arrives.
        socket.emit(eventName = event, socketOn)
        awaitClose {
            socket.off("$socketOn:$event")
        }
    }.flowOn(ioDispatcher)
}
