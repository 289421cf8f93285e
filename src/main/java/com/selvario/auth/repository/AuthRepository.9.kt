package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.auth.login.LoginWithQRRequest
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

// QR login: emits a loading state, calls the login endpoint,
// and emits either a success or an error state.
class AuthRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    /**
     * Cold flow: each collection sends a new request. Collectors get Loading first, then one
     * Success or Error; flowOn runs the request on ioDispatcher.
     */
    fun loginWitQR(request: LoginWithQRRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/student/login/qr") {
                setBody(request)
            }

            // A non-2xx reply goes to the handler as raw text instead of being decoded as a
            // success wrapper.
            if (!response.status.isSuccess()) {
                val error = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(error))
            } else {
                val result = response.body<DefaultSuccessWrapper>()
                emit(ResponseStatus.Success(result))
            }

        } catch (e: Exception) {
            // Turns transport failures and an undecodable success body into an Error state.
            val error = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(error))
        }
    }.flowOn(ioDispatcher)
}
