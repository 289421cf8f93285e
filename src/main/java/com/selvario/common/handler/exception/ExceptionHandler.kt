/*
 * Turns exceptions and error-response bodies into user-facing message strings. An IOException also
 * asks the connectivity monitor to refresh before the message is returned.
 */
package com.selvario.common.handler.exception

import norderio.network.connectivitymonitor.ConnectivityMonitor
import coil3.network.HttpException
import com.selvario.models.ErrorWrapper
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class ExceptionHandler {

    /**
     * A lenient decoder that ignores unknown keys, so extra server fields do not stop ErrorWrapper
     * from parsing.
     */
    val json = Json {
        useAlternativeNames = true
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun handleException(exception: Exception): String {
        return when (exception) {
            is SerializationException -> "Parsing error occurred."
            is IOException -> {
                ConnectivityMonitor.getInstance().refresh()
                "Internet connection error."
            }

            is HttpException -> {
                "HTTP error occurred: ${exception.message}."
            }

            else -> "An unexpected error occurred: ${exception.message}."
        }
    }

    fun handleErrorResponse(errorBody: String): String {
        return try {
            val errorResponse = json.decodeFromString<ErrorWrapper>(errorBody)
            // A body that parses but has no message yields the generic text. An unparseable body
            // returns the parse error's message instead of throwing.
            errorResponse.message ?: "An unknown error occurred."
        } catch (e: Exception) {
            "Error parsing error response: ${e.message}"
        }
    }
}
