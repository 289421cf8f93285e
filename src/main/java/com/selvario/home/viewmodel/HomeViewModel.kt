/*
 * Ties the socket connection to the lifetime of this ViewModel.
 */
package com.selvario.home.viewmodel

import androidx.lifecycle.ViewModel
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.socket.SocketManager

/**
 * Lives as long as the home screen: connects the shared socket with the stored student
 * credentials, so the live meetings, tests and notices of HomeZoomLiveRepository arrive.
 */
class HomeViewModel(
    private val socketManager: SocketManager,
    private val localStorage: SLocalStoreRepository
) : ViewModel() {

    init {
        // Credentials come synchronously from the in-memory store. A missing key is sent as an
        // empty string, and the connection is still attempted.
        socketManager.connectSocket(
            clientId = localStorage.getDataSync("studentId") ?: "",
            appToken = localStorage.getDataSync("firebaseToken") ?: "",
            token = localStorage.getDataSync("token") ?: ""
        )
    }

    override fun onCleared() {
        // onCleared runs once, when the ViewModel is discarded, so the socket lives exactly as
        // long as this ViewModel.
        socketManager.disconnect()
    }
}
