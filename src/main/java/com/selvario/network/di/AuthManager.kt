/*
 * Process-wide auth signal: triggerAuthFailure sets the StateFlow to Unauthorized and reset clears
 * it to null, so failures repeated without a reset reach collectors as one value.
 */
package com.selvario.network.di

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object AuthManager {
    private val _authEvent = MutableStateFlow<AuthEvent?>(null)
    val authEvent = _authEvent.asStateFlow()

    suspend fun triggerAuthFailure() {
        _authEvent.emit(AuthEvent.Unauthorized)
    }
    suspend fun reset() {
        _authEvent.emit(null)
    }
}
