package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.LawResponseWrapper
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
    private val exceptionHandler: ExceptionHandler
) {

    /**
     * Each collection sends a new request and emits Loading, then one Success or Error. Defaults
     * fetch page 1 with 9 laws.
     */
    fun getCategoryWiseLaws(
        categoryId: String,
        page:Int = 1,
        limit: Int = 9
    ): Flow<ResponseStatus<LawResponseWrapper>> {
        // flowOn moves the request and emissions onto ioDispatcher; the collector keeps its own
        // context.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.get("api/study/laws/categorywise") {
                    parameter("categoryId", categoryId)
                    parameter("page", page)
                    parameter("limit", limit)
                }

                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                    // Returning here keeps the non-success body from being parsed as
                    // LawResponseWrapper.
                    return@flow
                }
                val responseBody = response.body<LawResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } catch (e: Exception) {
                // Request and parsing failures end as Error instead of propagating to the
                // collector.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
