/*
 * Desktop Socket.IO client for the login flow. connectSocket builds one websocket-only socket with
 * automatic reconnection. It reports state through onStatus: true on connect, and false on
 * disconnect, connect error or a setup exception. The other methods act on that socket, so
 * connectSocket must run first.
 */
package com.selvario.network.di

import com.selvario.network.socket.LoginSocketManager
import io.socket.client.IO
import io.socket.client.Socket

class LoginSocketManagerDesktop : LoginSocketManager {
    /**
     * Set only by connect, so any other method called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var socket: Socket

    private fun connect(appToken: String, onStatus : (Boolean) -> Unit) {
        try {
            val opts = IO.Options().apply {
                query = "apptoken=$appToken" +
                        "&token=YOUR_LOGIN_TOKEN"

                reconnection = true
                // Milliseconds: 5000 between reconnection attempts, and 10000 before a single
                // connection attempt gives up.
                reconnectionDelay = 5000
                timeout = 10000
                transports = arrayOf("websocket")
            }

            socket = IO.socket(SOCKET_URL, opts)

            socket.on(Socket.EVENT_CONNECT) {
                onStatus(true)
            }

            socket.on(Socket.EVENT_DISCONNECT) {
                onStatus(false)
            }

            socket.on(Socket.EVENT_CONNECT_ERROR) {
                onStatus(false)
            }

            socket.connect()
        } catch (e: Exception) {
            onStatus(false)
            e.printStackTrace()
        }
    }

    override fun connectSocket(appToken: String, onStatus : (Boolean) -> Unit) {
        connect(appToken, onStatus)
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
        socket.off(eventName)
    }

    override fun disconnect() {
        socket.disconnect()
    }
}
