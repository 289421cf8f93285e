/*
 * Drives the app's startup screen choice and exposes connectivity and device security results as
 * state flows. initializeApp launches one coroutine that subscribes to push topics, then
 * checkAppStatus picks the next screen and writes it to status. A new call cancels the earlier
 * coroutine first. startSecurityCheck wraps the callback-based securityCheck in a one-shot flow
 * and stores its verdict in securityCheckState. Both state flows start as null, meaning no result
 * yet.
 */
package com.selvario.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import norderio.network.connectivitymonitor.ConnectivityMonitor
import norderio.network.connectivitymonitor.ConnectivityStatus

import com.midalio.SecurityCheckResult
import com.selvario.common.handler.devicedetails.getDeviceDetails
import com.selvario.common.service.FirebaseSubscribeTopic
import com.selvario.common.validator.securityCheck
import com.selvario.common.validator.isUpdateAvailable
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class StatusViewModel(
    private val statusRepository: StatusRepository,
    private val localStorage: SLocalStoreRepository
) : ViewModel() {
    /**
     * Stays null until checkAppStatus decides, and a 401 error never sets it, so observers keep
     * whatever value they last saw.
     */
    private val _status = MutableStateFlow<StatusResponseEvent?>(null)
    val status: StateFlow<StatusResponseEvent?> = _status
    private val _securityCheckState = MutableStateFlow<SecurityCheckResult?>(null)
    val securityCheckState: StateFlow<SecurityCheckResult?> = _securityCheckState

    private var currentJob: Job? = null
    val connectivityMonitor: ConnectivityMonitor = ConnectivityMonitor.getInstance()
    val connectivityStatus: StateFlow<ConnectivityStatus> = connectivityMonitor.status

    fun initializeApp() {
        // Cancelling the earlier job keeps two startup sequences from racing to write status.
        currentJob?.cancel()
        connectivityMonitor.startMonitoring()

        currentJob = viewModelScope.launch {
            FirebaseSubscribeTopic.subscribeAllDevicesLoggedInORLoggedOut()
            val deviceId = getDeviceDetails().deviceId
            FirebaseSubscribeTopic.subscribeToDeviceId(deviceId)

            checkAppStatus()
        }
    }

    private suspend fun checkAppStatus() {
        // An available update takes priority, and the status request is then skipped entirely.
        if (isUpdateAvailable()) {
            _status.value = StatusResponseEvent.OnGoUpdateAvailableScreen
            return
        }

        statusRepository.statusRequest().collect { result ->
            when (result) {
                is ResponseStatus.Success -> {
                    // If the user id is missing at any level, an empty string is stored under
                    // "studentId" rather than nothing.
                    val userId = result.data?.data?.user?._id ?: ""
                    localStorage.saveData("studentId", userId)
                    _status.value = StatusResponseEvent.OnGoHomeScreen
                }

                is ResponseStatus.Error -> {
                    if (result.statusCode != 401) {
                        _status.value = StatusResponseEvent.NoInternetConnectionScreen
                    }
                }

                is ResponseStatus.Loading -> Unit
            }
        }
    }

    fun startSecurityCheck() {
        viewModelScope.launch {
            runSecurityCheck().collect { result ->
                _securityCheckState.value = result
            }
        }
    }

    /**
     * Emits exactly one result: the callback sends Granted or Denied, cancels the producer if that
     * send fails, then closes the channel. awaitClose suspends until that close, so the flow does
     * not complete before the callback runs.
     */
    private fun runSecurityCheck(): Flow<SecurityCheckResult> = callbackFlow {
        securityCheck { pass ->
            val result = if (pass) {
                trySend(SecurityCheckResult.Granted)
            } else {
                trySend(SecurityCheckResult.Denied)
            }
            if (result.isFailure) cancel()
            close()
        }
        awaitClose()
    }

    fun sendNewToken(token: String) {
        viewModelScope.launch {
            // The empty collector only drives the request, and its emissions are discarded.
            statusRepository.sendNewToken(token).collect { }
        }
    }
}
