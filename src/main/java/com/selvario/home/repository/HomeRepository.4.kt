package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.NoticeBoardResponseWrapper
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

class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    /**
     * Cold flow: each collection sends a new request and emits Loading, then one Success or Error.
     */
    fun getNotification(
        page: Int,
        type: String,
        limit: Int,
        order: String
    ): Flow<ResponseStatus<NoticeBoardResponseWrapper>> = flow {
        // Emitted before the request, so collectors see progress even when the call fails.
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse =
                apiClient.get("api/notice/board") {
                    parameter("page", page)
                    parameter("type", type)
                    parameter("limit", limit)
                    parameter("order", order)
                }
            // Only 2xx responses are decoded as NoticeBoardResponseWrapper; other statuses pass
            // their raw text to the handler.
            if (response.status.isSuccess()) {
                val responseBody = response.body<NoticeBoardResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } else {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Failures while sending, reading or decoding are emitted as Error instead of ending
            // the flow with an exception.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
