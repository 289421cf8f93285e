package com.selvario.auth.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.auth.otp.RequestPasswordRequest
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

@StabilityInferred(parameters = 0)
class AuthRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    // Sends the password change request and emits the loading, success and error states.
    fun changePasswordRequest(request: RequestPasswordRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        // Loading is emitted before the request starts, so collectors always see it first and
        // exactly once.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/student/forgot-reset-phone-password") {
                setBody(request)
            }

            // Error bodies are read as raw text rather than deserialized, since they need not
            // match DefaultSuccessWrapper.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            }else{
                val responseBody: DefaultSuccessWrapper = response.body()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Failures during the call or body parsing end as an Error emission instead of
            // throwing to the collector.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

}
