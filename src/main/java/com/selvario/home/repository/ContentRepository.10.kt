package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.StudyTestResponseWrapperOnly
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

    fun getTests(
        courseId: String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        testType: String = "2",
        isPaid: String = "0",
        isSubmitted: Int = -1,
        page: Int = 1,
        limit: Int = 9
    ): Flow<ResponseStatus<StudyTestResponseWrapperOnly>> = flow {
        // Collectors always see Loading first, followed by exactly one Success or Error.
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get("api/study/tests-list") {
                // Ktor skips a parameter whose value is null, so an unset topic, subject or
                // sub-course is left out of the query string rather than sent as "null".
                parameter("topicId", topicId)
                parameter("testType", testType)
                parameter("subjectId", subjectId)
                parameter("subCourseId", subCourseId)
                parameter("courseId", courseId)
                parameter("isPaid", isPaid)
                parameter("isSubmitted", isSubmitted)
                parameter("page", page)
                parameter("limit", limit)
            }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // Stops here so an error response is never parsed as StudyTestResponseWrapperOnly.
                return@flow
            }

            val responseBody = response.body<StudyTestResponseWrapperOnly>()
            emit(ResponseStatus.Success(responseBody))
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    suspend fun fetchSecurePdf(fileName: String): ByteArray{
        // Failures propagate to the caller instead of becoming ResponseStatus.Error.
        val response = apiClient.get(fileName)
        return response.body<ByteArray>()
    }
}
