/*
 * Event-name socket contract with nullable string payloads; connecting takes only an app token and
 * reports a Boolean through onStatus.
 */
package com.selvario.network.socket

interface LoginSocketManager {
    fun connectSocket(appToken: String, onStatus: (Boolean) -> Unit)
    fun on(eventName: String, listener: (String?) -> Unit)
    fun emit(eventName: String, data: String)
    fun off(eventName: String)
    fun disconnect()
}
