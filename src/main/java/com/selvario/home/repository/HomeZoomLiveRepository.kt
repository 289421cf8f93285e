/*
 * Turns server socket replies about live meetings into a Flow: listen on a student-specific event,
 * send one request for the stored student, and remove the listener once collection stops.
 */
package com.selvario.home.repository

import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.zoom.ZoomListResponseWrapper
import com.selvario.network.socket.SocketManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

class HomeZoomLiveRepository(
    private val socket: SocketManager,
    private val localStorage: SLocalStoreRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    private val event = "fetchLiveMeetings"

    val json = Json {
        ignoreUnknownKeys = true
    }

    fun getZoomDataFlow(): Flow<ZoomListResponseWrapper?> = callbackFlow {
        // Replies arrive on the student id, a colon and the event, e.g. "42:fetchLiveMeetings";
        // the request uses the bare event.
        val eventWithKey =
            localStorage.getDataSync("studentId") + ":" + event
        // Register listener
        socket.on(eventWithKey) { data ->
            try {
                // A null payload is emitted as null; a payload that fails to parse closes the flow
                // with that error.
                val parsed = data?.let {
                    json.decodeFromString<ZoomListResponseWrapper>(it)
                }
                trySend(parsed)
            } catch (e: Exception) {
                close(e)
            }
        }

        // With no stored id, no request is sent.
        localStorage.getDataSync("studentId")?.let { studentId ->
            // Emit initial request
            socket.emit(event, studentId)
        }

        // Wait until flow collector cancels
        awaitClose {
            socket.off(localStorage.getDataSync("studentId") + ":" + event)
        }

    }.flowOn(ioDispatcher)
}
