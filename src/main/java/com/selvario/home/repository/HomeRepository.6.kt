package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.TermsResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    // Fetches CMS content: emits a loading state first, then the result or an error.
    fun getCms(type: String): Flow<ResponseStatus<TermsResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.prepareGet { url("api/cms"); parameter("type", type) }.execute()

            if (!response.status.isSuccess()) {
                // Read as plain text, since an error body need not match TermsResponseWrapper.
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // Ends the flow here so a failed status never reaches Success; collectors see only
                // Loading then Error.
                return@flow
            }

            val responseBody = response.body<TermsResponseWrapper>()
            emit(ResponseStatus.Success(responseBody))
        } catch (e: Exception) {
            // Request and body-parsing failures become an Error emission instead of failing the
            // collector.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
