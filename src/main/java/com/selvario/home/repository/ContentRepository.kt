package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.content.CourseResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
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
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler
) {

    // Loads the course list from the API and reports loading, then success or error.
    fun getCoursesList(): Flow<ResponseStatus<CourseResponseWrapper>> = flow<ResponseStatus<CourseResponseWrapper>> {
        // Loading goes out before the request. Each new collection sends the request again, and
        // flowOn runs this block on ioDispatcher.
        emit(ResponseStatus.Loading())
        try {
            val result: HttpResponse = apiClient.get("api/content/courses")
            if (result.status.isSuccess()) {
                val response: CourseResponseWrapper = result.body()
                emit(ResponseStatus.Success(response))
            } else {
                // A non-2xx reply is read as plain text because its body need not match
                // CourseResponseWrapper; the handler turns it into the error message.
                val errorBody = result.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Request and parsing failures end as Error rather than failing the flow.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)


}
