package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.EsewaPaymentVerificationRequestModel
import com.selvario.models.store.EsewaPaymentVerificationResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    // Posts the Esewa payment verification request and emits loading, success
    // or error states on a flow that runs on the IO dispatcher.
    fun paymentVerificationEsewa(request: EsewaPaymentVerificationRequestModel): Flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>> {
        return flow {
            // Loading comes before the request, so collectors always see it first, even when the
            // post throws.
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.post("api/esewa/verification") {
                    setBody(request)
                }
                // Non-2xx responses are read as plain text rather than decoded into the wrapper,
                // so an error body of any shape still yields a message.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<EsewaPaymentVerificationResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Send, read and decode failures all become one Error emission, and the flow then
                // completes without rethrowing.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
