/*
 * Represents a request as success, loading or error, sharing one base class whose fields stay null
 * unless that state sets them.
 */
package com.selvario.network.apiresult

sealed class ResponseStatus<T>(val data: T? = null, val errorMessage: String? = null, val statusCode: Int? = null) {
    class Success<T>(data: T? = null): ResponseStatus<T>(data = data)
    class Loading<T>: ResponseStatus<T>()
    /**
     * An error carries no data, so reading data on it always gives null.
     */
    class Error<T>(errorMessage: String?, statusCode: Int? = null) : ResponseStatus<T>(errorMessage = errorMessage, statusCode = statusCode)
}
