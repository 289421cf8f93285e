package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.VideosResponseWrapper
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

class ContentRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler

) {

    // Fetches the paginated video list and turns the outcome into loading, success and error states.
    fun getVideos(
        courseId: String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        isPaid: String = "0",
        page: Int = 1,
        limit: Int = 100
    ): Flow<ResponseStatus<VideosResponseWrapper>> = flow {
        // Loading is emitted before the request, so collectors always see it first; the flowOn
        // below runs this whole block, including emits, on ioDispatcher.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/study/videos-list") {
                // Ktor skips parameters whose value is null, so optional ids that are not set are
                // left out of the query.
                parameter("topicId", topicId)
                parameter("subjectId", subjectId)
                parameter("subCourseId", subCourseId)
                parameter("courseId", courseId)
                parameter("isPaid", isPaid)
                parameter("page", page)
                parameter("limit", limit)
            }

            if (response.status.isSuccess()) {
                // The body is parsed only for a 2xx status; if parsing fails, the catch below
                // turns it into an Error.
                val responseBody: VideosResponseWrapper = response.body()
                emit(
                    ResponseStatus.Success(
                        responseBody
                    )
                )
            } else {
                val msg = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(msg))
            }
        } catch (e: Exception) {
            // Request and parsing failures end in one Error emission, not a failed flow.
            val errorResponse = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorResponse))
        }
    }.flowOn(ioDispatcher)
}
