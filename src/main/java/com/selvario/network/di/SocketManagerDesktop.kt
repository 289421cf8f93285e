/*
 * Desktop Socket.IO client for the main session, sending client id, app token and token in the
 * handshake query. Each connectSocket call creates a websocket-only socket with automatic
 * reconnection and replaces the previous one. Its connect, disconnect and error handlers do
 * nothing, and setup exceptions are only printed. on, emit, off and disconnect require
 * connectSocket to have run first.
 */
package com.selvario.network.di

import com.selvario.network.socket.SocketManager
import io.socket.client.IO
import io.socket.client.Socket

class SocketManagerDesktop : SocketManager {
    private lateinit var socket: Socket

    private fun connect(clientId: String, appToken: String, token: String) {
        try {
            val opts = IO.Options().apply {
                query = "clientId=$clientId&apptoken=$appToken&token=$token"

                reconnection = true
                reconnectionDelay = 5000
                timeout = 10000
                transports = arrayOf("websocket")
            }

            socket = IO.socket(SOCKET_URL, opts)

            socket.on(Socket.EVENT_CONNECT) {
            }

            socket.on(Socket.EVENT_DISCONNECT) {
            }

            socket.on(Socket.EVENT_CONNECT_ERROR) {
            }

            socket.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun connectSocket(clientId: String, appToken: String, token: String) {
        connect(clientId, appToken, token)
    }

    override fun on(eventName: String, listener: (event: String?) -> Unit) {
        socket.on(eventName) { args ->
            val eventName = args.firstOrNull().toString()
            listener(eventName)
        }
    }

    override fun emit(eventName: String, data:String) {
        socket.emit(eventName,data)
    }

    override fun off(eventName: String) {
        // Removes every listener registered for this event, not just one.
        socket.off(eventName)
    }

    override fun disconnect() {
        socket.disconnect()
    }
}
