package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.constant.ApiEndpoint
import com.selvario.models.zoom.ZoomSignatureResponseWrapper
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

class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    /**
     * Emits Loading first, then exactly one Error or Success per collection, so collectors can
     * show progress before any network work starts.
     */
    fun generateZoomSignature(
        meetingNumber: String,
        meetingPassword: String
    ): Flow<ResponseStatus<ZoomSignatureResponseWrapper>> {
        // flowOn runs the request and body reads on ioDispatcher, while values still reach the
        // collector in its own context.
        return flow {
            emit(ResponseStatus.Loading<ZoomSignatureResponseWrapper>())
            try {
                val response = apiClient.post(ApiEndpoint.ZOOM_GENERATE_SIGNATURE) {
                    setBody(
                        mapOf(
                            "mtId" to meetingNumber,
                            "mtpwd" to meetingPassword
                        )
                    )
                }
                // A non-2xx status is not treated as an exception here: the raw body text goes to
                // the handler instead of being decoded as the wrapper.
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage =
                        exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error<ZoomSignatureResponseWrapper>(errorMessage))
                } else {
                    val responseBody: ZoomSignatureResponseWrapper =
                        response.body<ZoomSignatureResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error<ZoomSignatureResponseWrapper>(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
