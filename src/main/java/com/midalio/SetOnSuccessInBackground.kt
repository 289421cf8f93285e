package com.midalio

import androidx.compose.runtime.MutableState
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.withContext

/**
 * Suspends the caller until the flag is written on the injected IO dispatcher.
 */
suspend fun setOnSuccessInBackground(onSuccess: MutableState<Boolean>) = withContext(provideIoDispatcher()) {
    onSuccess.value = true
}
