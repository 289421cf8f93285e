package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.StudyScoreResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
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

    // Posts the study answers and emits loading, then success or error states.
    fun getStudyScore(
        yourScoreRequest: StudyScoreRequest
    ): Flow<ResponseStatus<StudyScoreResponseWrapper>> = flow {
        // Loading always precedes any network work, which runs on ioDispatcher via flowOn.
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse =
                apiClient.post("api/study/answers") { setBody(yourScoreRequest) }

            if (!response.status.isSuccess()) {
                // The non-success body is read as raw text and left to the exception handler to
                // interpret.
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // Stops here so a failed status emits exactly one Error and the body is never
                // parsed as a StudyScoreResponseWrapper.
                return@flow
            }

            val responseBody = response.body<StudyScoreResponseWrapper>()
            emit(ResponseStatus.Success(responseBody))

        } catch (e: Exception) {
            // Request and parsing failures become an Error emission instead of an exception
            // reaching the collector.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
