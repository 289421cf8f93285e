package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.VideoDetailsRequest
import com.selvario.models.content.YoutubeStreamingDetailsResponseWrapper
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

    // Fetches S3 streaming details for a video and emits loading, success or error states.
    fun getS3StreamingDetails(request: VideoDetailsRequest):
            Flow<ResponseStatus<YoutubeStreamingDetailsResponseWrapper>> =
        flow {
            // Loading is always emitted first. flowOn runs the request and these emissions on
            // ioDispatcher rather than on the collector's context.
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.post("api/study/play/s3/video") {
                    setBody(request)
                }

                // A non-2xx reply becomes an Error here, so its body is read only as text and
                // never parsed as the wrapper type.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage = errorMessage))
                    // Ends the flow so that no Success is emitted after the Error.
                    return@flow
                }

                // If parsing fails here, the catch below turns that failure into an Error.
                val responseBody: YoutubeStreamingDetailsResponseWrapper = response.body()
                emit(ResponseStatus.Success(data = responseBody))
            } catch (e: Exception) {
                val finalMessage = exceptionHandler.handleException(e)
                emit(
                    ResponseStatus.Error(
                        errorMessage = finalMessage
                    )
                )
            }
        }.flowOn(ioDispatcher)
}
