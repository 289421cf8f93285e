package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.description.ValidateResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler,
) {

    // Validates a package and emits its loading, success or error states.
    fun validatePackage(packageId: String): Flow<ResponseStatus<ValidateResponseWrapper>> = flow {
        // Loading is emitted before the request, so collectors see it first, then a Success or
        // Error.
        emit(ResponseStatus.Loading())

        try {
            val response: HttpResponse = apiClient.get("api/transaction/validate") {
                parameter("packageId", packageId)
            }

            if (!response.status.isSuccess()) {
                // The error body is read as plain text, not deserialized, so non-JSON error bodies
                // still reach the handler.
                val errorMsg = response.bodyAsText()
                val handledMsg = exceptionHandler.handleErrorResponse(errorMsg)
                emit(ResponseStatus.Error(handledMsg))
            } else {
                emit(ResponseStatus.Success(response.body<ValidateResponseWrapper>()))
            }
        } catch (e: Exception) {
            // Network failures and success-body parsing failures end here as an Error emission
            // rather than failing the flow.
            val handledMsg = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(handledMsg))
        }
    }.flowOn(ioDispatcher)
}
