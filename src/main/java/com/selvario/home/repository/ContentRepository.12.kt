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

    // Chapter question list request: emits loading, then success or error states on the IO dispatcher.
    fun getChapterQuestionsList(
        testId: String, page: Int? = null, count: Int? = 200
    ): Flow<ResponseStatus<StudyQuestionListResponseWrapper>> =
        flow {
            // Loading is always emitted first, before the request starts.
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.get(
                    urlString = "api/study/questions",
                ) {
                    parameter("testId", testId)
                    // A null page or count leaves that parameter out of the query; count otherwise
                    // defaults to 200.
                    page?.let {
                        parameter("page", it)
                    }
                    count?.let {
                        parameter("count", it)
                    }
                }
                // Non-success statuses are read as raw text and mapped to an error message, never
                // decoded as StudyQuestionListResponseWrapper.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<StudyQuestionListResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Request and decoding failures become an Error emission, so collectors get a
                // final state instead of an exception.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
}
