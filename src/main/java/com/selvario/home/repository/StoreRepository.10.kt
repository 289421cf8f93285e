package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.DirectPurchaseRequestModel
import com.selvario.models.store.EsewaPaymentVerificationResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Every collection sends the request again, running on ioDispatcher through flowOn.
 */
class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    // Emits loading, then success or error states for the direct purchase request.
    fun directPurchase(request: DirectPurchaseRequestModel): Flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>> =
        flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>> {

            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.post("api/payment/ios") {
                        setBody(request)
                    }

                // A non-2xx body goes to the handler as raw text instead of being parsed as the
                // wrapper type.
                if (!response.status.isSuccess()) {
                    val errorMessage =
                        exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(
                        ResponseStatus.Error(
                            errorMessage = errorMessage
                        )
                    )
                    // Ending the flow here keeps an error response from also emitting Success, so
                    // each collection sees Loading then exactly one Error or Success.
                    return@flow
                }

                // A deserialization failure here lands in the catch below and becomes an Error.
                val responseData =
                    response.body<EsewaPaymentVerificationResponseWrapper>()
                emit(
                    ResponseStatus.Success(
                        data = responseData
                    )
                )

            } catch (e: Exception) {
                val errorMessage =
                    exceptionHandler.handleException(e)
                emit(
                    ResponseStatus.Error(
                        errorMessage = errorMessage
                    )
                )
            }
        }.flowOn(ioDispatcher)
}
