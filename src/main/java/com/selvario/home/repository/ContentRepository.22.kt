package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.StatusSubjectiveResponseWrapper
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

class ContentRepository(private val apiClient: HttpClient, private val ioDispatcher: CoroutineDispatcher, private val exceptionHandler: ExceptionHandler) {

    /**
     * Cold flow: each collector sends its own request and receives Loading, then exactly one
     * Success or Error.
     */
    fun getSubjectiveStatus(testId : String): Flow<ResponseStatus<StatusSubjectiveResponseWrapper>> = flow {
        emit(ResponseStatus.Loading()) // Emit loading initially
        try {
            val response = apiClient.get("api/study/subjective/status") {
                parameter("testId", testId)
            }
            if (!response.status.isSuccess()) {
                val errorResponse = response.bodyAsText()
                exceptionHandler.handleErrorResponse(errorResponse).also {
                    emit(ResponseStatus.Error(it))
                }
                // Stops here so an error body is never parsed as StatusSubjectiveResponseWrapper.
                return@flow
            }
            val subjectiveData : StatusSubjectiveResponseWrapper = response.body()
            emit(ResponseStatus.Success(subjectiveData))
        } catch (e : Exception) {
            // Network failures and body parsing failures both end as Error instead of escaping the
            // flow.
            exceptionHandler.handleException(e).also { message ->
                emit(ResponseStatus.Error(message))
            }
        }
    }.flowOn(ioDispatcher) // Run network calls on IO thread
}
