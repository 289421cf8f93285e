package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.login.LoginResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Performs auth network calls, running them on the injected dispatcher and reporting failures
 * through the exception handler.
 */
class AuthRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    // Posts the login request to verify the OTP and emits loading, success or error states.
    fun verifyOtp(request: LoginRequest): Flow<ResponseStatus<LoginResponseWrapper>> = flow {
        // Loading goes out before the request. The flow is cold, so each new collection sends the
        // request again.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post {
                url("api/student/verify-otp")
                setBody(request)
            }
            // Non-success statuses are handled here, with the message taken from the raw body
            // text.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                // A body that fails to deserialize throws and is reported by the catch below as an
                // Error.
                val responseBody: LoginResponseWrapper = response.body()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Exceptions become an Error emission instead of propagating, so collectors see
            // Loading followed by Success or Error.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
