package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.NotificationCountResponseWrapper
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
    private val exceptionHandler: ExceptionHandler
) {

    /**
     * Cold flow: each collection sends one request and emits Loading, then exactly one Success or
     * Error, with the work moved to ioDispatcher.
     */
    fun getNotificationCount(token: String): Flow<ResponseStatus<NotificationCountResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get {
                url("api/notice/notificatincount")
            }

            // Check if HTTP status code indicates success (200-299)
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText() // Get the raw error body as text
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // Returning here ensures no Success follows the Error for the same request.
                return@flow
            }

            val notificationCountResponse: NotificationCountResponseWrapper =
                response.body()

            emit(ResponseStatus.Success(notificationCountResponse))

        } catch (exception: Exception) {
            // Network and decoding failures become a single Error emission instead of failing the
            // flow.
            val errorMessage = exceptionHandler.handleException(exception)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
