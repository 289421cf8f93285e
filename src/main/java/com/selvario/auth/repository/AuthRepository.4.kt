package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.auth.otp.SendOtpRequest
import com.selvario.models.auth.otp.SendOtpResponseWrapper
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

class AuthRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    // Sends an OTP request, emitting loading, success or error states on the IO dispatcher.
    fun sendOtp(request: SendOtpRequest): Flow<ResponseStatus<SendOtpResponseWrapper>> {
        return flow {
            // Loading is emitted before the request, so collectors always see it first.
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.post("api/student/otp") { setBody(request) }
                // A non-success status does not throw here; its body is read as plain text and
                // turned into a message instead of being parsed as the response wrapper.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<SendOtpResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Request or decoding failures end the flow with an Error state instead of
                // throwing to the collector.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

}
