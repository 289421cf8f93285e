package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.zoom.ZoomListResponseWrapper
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

class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler,
) {

    // Fetches the live zoom meetings of the stored course and emits loading, success or error states.
    fun getZoomMeetings(): Flow<ResponseStatus<ZoomListResponseWrapper>> {
        return flow {
            // Emitted before any request, so every collection sees Loading first.
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/zoom/live-meetings") {
                    // Read on each collection, inside the try, so an exception here also ends in
                    // Error.
                    parameter("course", localStoreRepository.getDataSync("courseId"))
                }

                if (!response.status.isSuccess()) {
                    // A failed status is read as raw text, since its body need not match
                    // ZoomListResponseWrapper.
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                    // Ends the flow here, so an error response is never parsed as a success body.
                    return@flow
                }

                val responseBody = response.body<ZoomListResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))

            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

}
