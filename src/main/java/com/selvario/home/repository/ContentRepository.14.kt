package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.StudyScoreRequest
import com.selvario.models.content.StudyScoreResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Requests run on ioDispatcher through flowOn, while collectors keep their own context.
 */
class ContentRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    // Posts a request to reset study answers and emits loading, success or error states.
    fun resetAnswers(
        request: StudyScoreRequest
    ): Flow<ResponseStatus<StudyScoreResponseWrapper>> = flow {
        // Emitted before the request, so collectors always see Loading first, even if the post
        // throws.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/study/reset/answers") {
                setBody(request)
            }

            if (response.status.isSuccess()) {
                // A body that fails to deserialize is caught below and becomes an Error.
                val responseData: StudyScoreResponseWrapper = response.body<StudyScoreResponseWrapper>()
                emit(ResponseStatus.Success(responseData))
            } else {
                // Non-2xx bodies are read as plain text, since they need not match
                // StudyScoreResponseWrapper.
                val errMsg = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errMsg))
            }
        } catch (e: Exception) {
            val errMsg = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errMsg))
        }
    }.flowOn(ioDispatcher)
}
