package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.auth.signup.AffilitiesResponseWrapper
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
    private val exceptionHandler: ExceptionHandler,
) {

    /**
     * Function To Get Affiliates
     *
     */
    fun getAffiliate(id: String): Flow<ResponseStatus<AffilitiesResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.get("api/qualification/list/affiliate") {
                // The id is sent as the "qualification" query parameter.
                url { parameters.append("qualification", id) }
            }
            if (response.status.isSuccess()) {
                emit(ResponseStatus.Success(response.body<AffilitiesResponseWrapper>()))
            } else {
                // Error bodies are read as plain text, since only successful responses are decoded
                // into AffilitiesResponseWrapper.
                val errorBody = response.bodyAsText()
                val message = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(message))
            }

        } catch (e: Exception) {
            // Any exception from the request or from decoding the success body becomes a single
            // Error emission, so collectors get Loading followed by exactly one result.
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)
}
