/*
 * Chooses the coroutine dispatcher for blocking work from the operating system that getOSName
 * reports.
 */
package com.selvario.status.di

import com.midalio.OSName
import com.midalio.getOSName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun provideIoDispatcher(): CoroutineDispatcher {
    return when (getOSName()) {
        OSName.Mac -> {
            // macOS uses the default dispatcher instead of IO
            Dispatchers.Default
        }
        else -> {
            // Every operating system other than Mac gets the IO dispatcher.
            Dispatchers.IO
        }
    }
}
