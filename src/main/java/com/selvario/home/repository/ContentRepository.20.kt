package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.DynamicStreamingDetailsResponseWrapper
import com.selvario.models.content.VideoDetailsRequest
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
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
    private val exceptionHandler: ExceptionHandler
) {

    // Fetches dynamic streaming details for a video and turns the outcome
    // into a flow of loading, success and error states.
    fun getDynamicStreamingDetails(request: VideoDetailsRequest): Flow<ResponseStatus<DynamicStreamingDetailsResponseWrapper>> = flow {
        // Emitted before the request, so Loading always comes ahead of Success or Error.
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.post("api/study/play/dynamic/video") {
                setBody(request)
            }

            if (!response.status.isSuccess()) {
                // Read as raw text, since a failed response need not match the success wrapper.
                val err = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(err)))
                // Stops here so an error body is never parsed as the success type.
                return@flow
            }

            val body = response.body<DynamicStreamingDetailsResponseWrapper>()
            emit(ResponseStatus.Success(body))
        } catch (e: Exception) {
            // Request and parsing failures reach collectors as an Error state instead of
            // propagating.
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)

}
