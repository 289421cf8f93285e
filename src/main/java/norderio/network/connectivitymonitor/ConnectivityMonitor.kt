/*
 * Keeps a flow of connectivity status for the desktop app by opening, and at once closing, a TCP
 * connection to the backend's host and port. startMonitoring repeats this check every five seconds
 * on an IO coroutine, and refresh runs one extra check. Both write the single StateFlow that
 * collectors watch. One shared instance is reached through the companion.
 */
package norderio.network.connectivitymonitor

import com.selvario.network.di.BASE_URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * Connectivity on the desktop JVM: connected while the app's backend (BASE_URL) accepts a
 * connection, checked every few seconds once monitoring starts and on refresh().
 */
class ConnectivityMonitor private constructor() {
    /**
     * SupervisorJob keeps the loop and refresh checks independent, so one failing coroutine does
     * not cancel the others. The IO dispatcher suits the blocking socket connect.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * DETERMINING until the first check finishes, then only CONNECTED or NOT_CONNECTED.
     */
    private val _status = MutableStateFlow(ConnectivityStatus.DETERMINING)
    val status: StateFlow<ConnectivityStatus> = _status.asStateFlow()
    private var monitorJob: Job? = null

    fun startMonitoring() {
        // A second call while the loop runs does nothing, so there is never more than one polling
        // loop.
        if (monitorJob?.isActive == true) return
        monitorJob = scope.launch {
            while (isActive) {
                check()
                delay(5_000)
            }
        }
    }

    fun refresh() {
        scope.launch { check() }
    }

    private fun check() {
        val uri = URI(BASE_URL)
        val port = if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80
        // Any exception, including a refused connection, an unknown host or the 3-second timeout,
        // counts as not connected. Only a completed TCP connect counts as connected, and no HTTP
        // request is made.
        _status.value = try {
            Socket().use { it.connect(InetSocketAddress(uri.host, port), 3_000) }
            ConnectivityStatus.CONNECTED
        } catch (e: Exception) {
            ConnectivityStatus.NOT_CONNECTED
        }
    }

    companion object {
        val instance: ConnectivityMonitor by lazy { ConnectivityMonitor() }

        // JVM name differs from the `instance` property's getter.
        @JvmName("sharedInstance")
        fun getInstance(): ConnectivityMonitor = instance
    }
}
