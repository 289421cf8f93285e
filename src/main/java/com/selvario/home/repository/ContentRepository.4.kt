package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.SubjectResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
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
    // Emits Loading, then Success with the subject list or Error with a readable message.
    fun getSubjectList(
        courseId: String,
        subCourseId: String,
        page: Int = 1,
        limit: Int = 3,
    ): Flow<ResponseStatus<SubjectResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.prepareGet {
                url("api/content/subject-list")

                method = HttpMethod.Get
                parameter("courseId",courseId)
                // The query key is spelled "subcourseId", unlike the Kotlin parameter name.
                parameter("subcourseId",subCourseId)
                // With the defaults, this requests page 1 with 3 subjects.
                parameter("page",page)
                parameter("limit",limit)
            }.execute()

            // Non-2xx bodies are read as raw text for the error handler, not decoded as
            // SubjectResponseWrapper.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<SubjectResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Also catches failures while decoding a successful body, so a malformed payload
            // reaches the collector as Error instead of throwing.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
