package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.StudyListResponseWrapper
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

// Study list request: emits a loading state, fetches a page of study packages from the API,
// and emits either the parsed success, or an error message built by the exception handler.
class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    /**
     * flowOn runs the request and parsing on ioDispatcher; the collector keeps its own context.
     */
    fun getStudyList(page: Int, limit: Int) : Flow<ResponseStatus<StudyListResponseWrapper>> =
        flow {
            // Emitted before the request, so collectors always see Loading first, even when the
            // call throws.
            emit(ResponseStatus.Loading())

            try {
                val response = apiClient.get {
                    url("api/study/packages")
                    parameter("page", page)
                    parameter("limit", limit)
                }
                if (response.status.isSuccess()) {
                    // A body that fails to deserialize throws and ends in the catch below as an
                    // Error.
                    val responseBody: StudyListResponseWrapper =
                        response.body()
                    emit(ResponseStatus.Success(responseBody))
                } else {
                    // Read as raw text rather than deserialized, so any error body shape reaches
                    // the handler.
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                }
            }
            catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)

}
