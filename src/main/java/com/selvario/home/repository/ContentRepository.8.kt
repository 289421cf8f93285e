package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.NotesResponseWrapper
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
    private val exceptionHandler: ExceptionHandler,
) {

    /**
     * Streams one notes page as Loading, then exactly one Success or Error. Defaults ask for page
     * 1 of 9 items with isPaid "0".
     */
    fun getNotes(
        courseId : String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        isPaid: String = "0",
        page : Int = 1,
        limit : Int = 9
    ): Flow<ResponseStatus<NotesResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/study/notes-list") {
                    // Ktor skips a parameter whose value is null, so unset optional ids are left
                    // out of the query.
                    parameter("topicId", topicId)
                    parameter("subjectId", subjectId)
                    parameter("subCourseId", subCourseId)
                    parameter("courseId", courseId)
                    parameter("isPaid", isPaid)
                    parameter("page", page)
                    parameter("limit", limit)
                }

                // A non-2xx reply is read as raw text for the handler and is not parsed as
                // NotesResponseWrapper.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<NotesResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                // Covers network failures and body parsing errors, so the flow still ends with
                // Error.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
