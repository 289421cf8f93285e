package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.auth.signup.QualResponseWrapper
import com.selvario.models.auth.signup.RegResponseWrapper
import com.selvario.models.auth.signup.RegisterRequest
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Exposes auth API calls as flows of ResponseStatus, with the upstream work moved onto
 * ioDispatcher by flowOn.
 */
class AuthRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    //Get Qualification List
    fun getQualification(): Flow<ResponseStatus<QualResponseWrapper>> = flow {
        // Loading is always emitted first, before the request starts, so collectors can show
        // progress.
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get("api/qualification/list")

            // A non-2xx body is read as raw text and not decoded as QualResponseWrapper.
            if (!response.status.isSuccess()) {
                val rawBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(rawBody)
                emit(ResponseStatus.Error(errorMessage))
                // Ends the flow here so no Success follows an Error.
                return@flow
            }

            val responseBody = response.body<QualResponseWrapper>()
            emit(ResponseStatus.Success(responseBody))
        } catch (e: Exception) {
            // A failed request or body decoding ends in one Error emission and does not fail the
            // flow.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)





    //Registration
    fun register(registerRequest: RegisterRequest): Flow<ResponseStatus<RegResponseWrapper>> =
        flow(registerBlock(registerRequest, this)).flowOn(ioDispatcher)

}
