package com.midalio

import com.selvario.common.utils.initialize
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.withContext

/**
 * Suspends the caller while the one-time bundle is set up on the injected IO dispatcher: true once
 * it is in place, null if setting it up failed.
 */
suspend fun observeOnSuccess(): Boolean? = withContext(provideIoDispatcher()) {
    var onSuccess: Boolean? = null
    try {
        initialize { onSuccess = true }
    } catch (e: Exception) {
    }
    onSuccess
}
