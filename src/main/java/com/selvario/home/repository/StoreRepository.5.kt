package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.description.DescriptionResponseWrapper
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

class StoreRepository internal constructor(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    /**
     * Cold flow: each collection sends a new request and emits Loading, then one Success or Error.
     * Upstream work runs on ioDispatcher.
     */
    fun getPackageDescription(packageId: String): Flow<ResponseStatus<DescriptionResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/content/course/details") {
                    parameter("packageId", packageId)
                }
                // Error bodies are read as raw text rather than parsed as the wrapper.
                if (!response.status.isSuccess()) {
                    val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    // A body that fails to deserialize throws here, and the catch below emits it
                    // as Error.
                    val responseBody = response.body<DescriptionResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
}
