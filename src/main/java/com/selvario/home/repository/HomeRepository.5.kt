package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.NotificationCountResetResponse
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler,
) {

    /**
     * Cold flow: every collection sends a new request, on ioDispatcher. Collectors get Loading,
     * then exactly one Success or Error.
     */
    fun resetNotificationCount(): Flow<ResponseStatus<NotificationCountResetResponse>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get {
                url("notice/notificationstatus")
            }
            if (response.status.isSuccess()) {
                val data = response.body<NotificationCountResetResponse>()
                emit(ResponseStatus.Success(data))
            } else {
                // Non-2xx responses become Error from the raw body text, not an exception.
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Network and body-parsing failures emit Error rather than ending the flow.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
