package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.PackageListResponseWrapper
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
     * Emits Loading first, then an Error or a Success. flowOn runs the request on ioDispatcher
     * while the collector keeps its own context.
     */
    fun getCourseSearch(searchTerm: String, currentPage: Int = 1, limit: Int = 9): Flow<ResponseStatus<PackageListResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/content/allcourses/list") {
                parameter("searchTerm", searchTerm)
                parameter("currentPage", currentPage)
                parameter("limit", limit)
            }
            // Non-2xx bodies are read as raw text for the handler rather than decoded as
            // PackageListResponseWrapper.
            if (!response.status.isSuccess()) {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<PackageListResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Network and decoding failures alike end as an Error emission, not a thrown
            // exception.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
