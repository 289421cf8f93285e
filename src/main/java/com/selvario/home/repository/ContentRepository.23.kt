package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.FaqListResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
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
    // Streams loading, success and error states for the FAQ list on the IO dispatcher.
    fun getFaqList(packageId: String? = null): Flow<ResponseStatus<FaqListResponseWrapper>> =
        flow {
            // Collectors always receive Loading before any result.
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get {
                    url("api/faq/list")
                    // Ktor skips a null parameter value, so a null packageId leaves packageId out
                    // of the query entirely.
                    parameter("packageId", packageId)
                }
                // Non-2xx bodies are read as raw text for the handler instead of being decoded as
                // FaqListResponseWrapper.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage =
                        exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<FaqListResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Request and decoding failures end in an Error emission instead of failing the
                // flow.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }

        }.flowOn(ioDispatcher)

}
