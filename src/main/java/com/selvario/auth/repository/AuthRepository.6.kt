package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.auth.signup.AddressResponseWrapper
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
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    // Address API: requests the student's address and emits loading, success or error states
    fun getAddress(): Flow<ResponseStatus<AddressResponseWrapper>> = flow {
        // Loading is emitted before the request, so collectors can show progress even when the
        // call then fails.
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.get("api/student/address")
            if (response.status.isSuccess()) {
                val addressResponse = response.body<AddressResponseWrapper>()
                emit(ResponseStatus.Success(addressResponse))
            } else {
                // Non-success bodies are read as raw text because they need not match
                // AddressResponseWrapper.
                val errorBody = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(errorBody)))
            }
        } catch (e: Exception) {
            // Network and parsing failures become an Error state instead of ending the flow with
            // an exception.
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)

}
