/*
 * Same event contract, but connecting needs clientId, appToken and token and gives no status
 * callback.
 */
package com.selvario.network.socket

interface SocketManager {
    fun connectSocket(
        clientId: String,
        appToken: String,
        token: String
    )
    fun on(eventName: String, listener: (String?) -> Unit)
    fun emit(eventName: String, data: String)
    fun off(eventName: String)
    fun disconnect()
}
