package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.CourseWithContactResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each collection of the returned cold flow sends a new request, and no result is cached here.
 */
class ContentRepository(
    private val apiClient: HttpClient,

    private val ioDispatcher: CoroutineDispatcher,

    private val exceptionHandler: ExceptionHandler
) {
    // Emits a loading state, then either the parsed success, an error built from the
    // response body, or an error built from a thrown exception, all on the IO dispatcher.
    fun getCoursesWithContactList(): Flow<ResponseStatus<CourseWithContactResponseWrapper>> = flow {

        // Emitted before the request starts, so every collection begins with Loading.
        emit(ResponseStatus.Loading())
        // A failure to read or deserialize the body is thrown inside this block, so it also ends
        // as an Error instead of reaching the collector.
        try {
            val response = apiClient.get("api/content/courses/list/with-contact") {
            }

            if (!response.status.isSuccess()) {
                // Parse error response
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                // Parse success response
                val responseBody = response.body<CourseWithContactResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            // Handle exception locally
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
