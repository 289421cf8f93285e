package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.VideoDetailsRequest
import com.selvario.models.content.YoutubeStreamingDetailsResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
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

    fun getYoutubeStreamingDetails(request: VideoDetailsRequest): Flow<ResponseStatus<YoutubeStreamingDetailsResponseWrapper>> {
        // Cold flow: each collection sends a new request, and flowOn below moves this block onto
        // ioDispatcher.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.post("api/study/play/youtube/video") {
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(ResponseStatus.Error(errorMessage))
                    // Ends the flow here, so an error status is never followed by a Success for
                    // the same call.
                    return@flow
                }

                val responseBody = response.body<YoutubeStreamingDetailsResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } catch (e: Exception) {
                // Failures in sending, reading or decoding reach collectors as an Error emission
                // rather than as a thrown exception.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
