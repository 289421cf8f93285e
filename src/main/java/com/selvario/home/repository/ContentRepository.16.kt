package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.StudyQuestionListResponseWrapper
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

    // Loads the solution list for a test and reports loading, success or error.
    fun getQuestionSolutionList(testId: String): Flow<ResponseStatus<StudyQuestionListResponseWrapper>> {
        // Cold flow: each collection sends a new request, and flowOn runs the request and emits on
        // ioDispatcher while the collector keeps its own context.
        return flow {
            // Loading always comes first, before any request.
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.get("api/study/view/solution") {
                    parameter("testId", testId)
                }

                // A non-success body is read as plain text, so an error payload is never parsed as
                // the wrapper type.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<StudyQuestionListResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Network and parsing failures end as one Error emission instead of throwing to
                // the collector.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

}
