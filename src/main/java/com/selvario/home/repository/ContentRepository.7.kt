package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.ChapterListResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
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

    suspend fun downloadFile(url: String): ByteArray = apiClient.get(url).readBytes()

    // Emits Loading, then Success or Error, running the request on the IO dispatcher.
    fun getChapterList(
        courseId: String?,
        subCourseId: String?,
        subjectId: String?,
        page: Int = 1,
        limit: Int = 18,
        search: String = "",
    ): Flow<ResponseStatus<ChapterListResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get("api/content/topics") {
                // parameter() skips null values, so a null id leaves that key out of the query,
                // while the empty default search is still sent.
                parameter("courseId", courseId)
                parameter("subcourseId", subCourseId)
                parameter("subjectId", subjectId)
                parameter("page", page)
                parameter("limit", limit)
                parameter("search", search)
            }

            // A non-success status is turned into an error message from its body rather than
            // decoded as ChapterListResponseWrapper.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // Returning here skips decoding, so only one result follows Loading.
                return@flow
            }

            val responseBody = response.body<ChapterListResponseWrapper>()

            emit(ResponseStatus.Success(responseBody))

        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

}
