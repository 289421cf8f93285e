package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.IpInfoData
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AuthRepository(
    private val nonAuthClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    /**
     * Fetches the caller's address details over the non-authenticated client and
     * emits loading, success or error states on a flow run on the IO dispatcher.
     */
    fun getIPInfo(): Flow<ResponseStatus<IpInfoData>> = flow {
        // Loading is emitted before the request starts, so collectors see it even if the call
        // throws.
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = nonAuthClient.get("https://ipinfo.io/json/")
            if (response.status.isSuccess()) {
                emit(ResponseStatus.Success(response.body<IpInfoData>()))
            } else {
                // A non-2xx body is read as raw text, since it need not match IpInfoData.
                val errMsg = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errMsg))
            }

        } catch (e: Exception) {
            // Request failures and parse failures of a success body both land here and end the
            // flow with an Error instead of an exception.
            val errMsg = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errMsg))
        }
    }.flowOn(ioDispatcher)

}
