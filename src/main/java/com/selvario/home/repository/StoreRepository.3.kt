package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.SearchSuggestionResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    /**
     * Looks up search suggestions for [query] and emits loading, success or error states.
     * A non-success HTTP status is turned into an error from the response body.
     */
    fun searchSuggestion(query: String): Flow<ResponseStatus<SearchSuggestionResponseWrapper>> = flow {
        // Loading is emitted before the request and outside the try, so collectors always receive
        // it first.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/search/suggestion") {
                parameter(QUERY_KEY, query)
            }

            if (!response.status.isSuccess()) {
                // The error body is read as raw text for the handler, and the wrapper type is
                // decoded only on success.
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<SearchSuggestionResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Failures from the request or from decoding the body end here, so the flow emits an
            // Error and completes instead of throwing to the collector.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    companion object {
        const val QUERY_KEY = "query"
    }
}
