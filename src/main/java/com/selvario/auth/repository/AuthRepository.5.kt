package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.auth.otp.EmailVerifyRequest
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

/**
 * Each request in the returned flow runs on ioDispatcher through flowOn, while collectors receive
 * the states in their own context.
 */
class AuthRepository(
    internal val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    internal val exceptionHandler: ExceptionHandler
) {
    // Sends the email verification OTP request and reports loading, success or error states.
    fun verifyEmailViaOTP(emailVerifyRequest: EmailVerifyRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        // Emitted before the request, so collectors always see Loading first, followed by Success
        // or Error.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/student/sendVerificationOtpToEmail") {
                setBody(emailVerifyRequest)
            }
            if (response.status.isSuccess()){
                val body = response.body<DefaultSuccessWrapper>()
                emit(ResponseStatus.Success(body))
            } else {
                // A non-2xx body is read as raw text rather than as DefaultSuccessWrapper, so
                // exceptionHandler can interpret its shape.
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))

            }
        } catch (e: Exception) {
            // Exceptions thrown during the request, such as network or body-parsing failures,
            // become an Error state instead of propagating to the collector.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

}
