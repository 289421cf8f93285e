package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.EeswaInitiateRequestModel
import com.selvario.models.store.EsewaInitiateResponseWrapper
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

    /**
     * Initiates the payment process.
     *
     * This method sends a POST request to the eSewa payment initiation endpoint.
     * It returns a flow that emits the loading state, the success state with the response body, or an error state.
     *
     * @param request The model containing the payment request details.
     * @return A [Flow] emitting [ResponseStatus] with [EsewaInitiateResponseWrapper] on success.
     */
    fun initiateKhaltiPayment(request: EeswaInitiateRequestModel): Flow<ResponseStatus<EsewaInitiateResponseWrapper>> = flow {
        // Emitted before the request, so each collection starts with Loading.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/payment/esewa/initiate") {
                setBody(request)
            }
            // A failed status becomes Error using the raw body text, not the success wrapper.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // Stops here so the error body is never parsed as the wrapper and no Success
                // follows the Error.
                return@flow
            }

            val data = response.body<EsewaInitiateResponseWrapper>()
            emit(ResponseStatus.Success(data))
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

}
