package com.selvario.home.repository

import com.midalio.getPlatform
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.ContentPackageResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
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
){



    // Checks whether a content package is available and emits loading, then success or error.
    fun getContentPackageId(id: String, type: String): Flow<ResponseStatus<ContentPackageResponseWrapper>> {
        // Because of flowOn below, the request and body decoding run on ioDispatcher, while the
        // collector still receives emissions in its own context.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.prepareGet {
                    url("api/content/check-package")
                    parameter("id", id)
                    parameter("type", type)
                    parameter("platform", getPlatform().name)
                }.execute()

                // Non-2xx statuses do not throw here. The raw text body goes to the handler
                // instead of being decoded as the wrapper.
                if (response.status.isSuccess()){
                    val responseBody = response.body<ContentPackageResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                } else {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                }
            } catch (e: Exception) {
                // Network failures and body decoding errors end up here, so the flow emits an
                // Error instead of failing.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

}
