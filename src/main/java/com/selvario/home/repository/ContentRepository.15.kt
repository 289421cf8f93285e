package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.TestStatusResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContentRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler,
) {
    /**
     * Fetches the status of a test from the API and emits loading, success or error states.
     */
    fun getTestStatus(testId: String): Flow<ResponseStatus<TestStatusResponseWrapper>> =
        flow {
            // Loading goes out first on every collection; the flow is cold, so each collector
            // sends its own request.
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.get("api/study/test-status") {
                        parameter("testId", testId)
                    }
                // A non-success status becomes an Error built from the raw body text, so the
                // wrapper is only decoded from successful responses.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<TestStatusResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Network and decoding failures end here, so collectors receive an Error state
                // instead of an exception.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
}
