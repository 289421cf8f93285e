package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.login.LoginResponseWrapper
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

class AuthRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    // Emits loading, then success or error states, on the IO dispatcher.
    fun login(request: LoginRequest): Flow<ResponseStatus<LoginResponseWrapper>> {
        // The flow is cold, so each collection sends a new login POST.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.post("api/student/login") {
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    // The error body is read as raw text and left to the handler to interpret.
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    // The body is deserialized only for success statuses, so error payloads never
                    // need to match LoginResponseWrapper.
                    val responseBody: LoginResponseWrapper = response.body()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Request and deserialization failures end the flow with Error instead of reaching
                // the collector as exceptions.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

}
