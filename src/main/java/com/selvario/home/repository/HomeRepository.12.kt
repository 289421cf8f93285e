package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.UserProfileUpdateRequest
import com.selvario.models.home.UserProfileUpdateResponse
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

class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
){

    // Emits a loading state, posts the request, and emits either a success,
    // an error built from the response body, or an error built from a thrown
    // exception.
    fun updateUserProfile(request: UserProfileUpdateRequest): Flow<ResponseStatus<UserProfileUpdateResponse>> =
        flow {
            // Collectors see Loading before the request starts. The flow is cold, so each
            // collection posts the request again on ioDispatcher.
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.post("api/student/update-data") {
                    setBody(request)
                }

                // The body of a failed status is read as plain text, so an error payload that
                // doesn't fit UserProfileUpdateResponse still reaches handleErrorResponse.
                if (!response.status.isSuccess()) {
                    val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(ResponseStatus.Error<UserProfileUpdateResponse>(errorMessage))
                } else {
                    val responseData = response.body<UserProfileUpdateResponse>()
                    emit(ResponseStatus.Success(responseData))
                }
            } catch (e: Exception) {
                val error = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(error))
            }
        }.flowOn(ioDispatcher)
}
