package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.PackageFirstDescriptionResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StoreRepository(
    private val apiClient: HttpClient, // Ktor client
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    fun getPackageFirstDescription(packageId: String): Flow<ResponseStatus<PackageFirstDescriptionResponseWrapper>> {
        // flowOn below runs the request and every emit on ioDispatcher, while collectors keep
        // their own context.
        return flow {
            // Loading always comes first, so collectors see it even when the request fails.
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.get("api/content/course") {
                        parameter("packageId", packageId)
                    }

                if (response.status.isSuccess()) {
                    val packageFirstDescriptionResponse: PackageFirstDescriptionResponseWrapper =
                        response.body<PackageFirstDescriptionResponseWrapper>()
                    emit(ResponseStatus.Success(packageFirstDescriptionResponse))
                } else {
                    // A failed response body is read as raw text, not as the wrapper, and the
                    // handler builds the error.
                    val errorBody = response.bodyAsText()
                    emit(
                        ResponseStatus.Error(
                            error = exceptionHandler.handleErrorResponse(errorBody),
                        )
                    )
                }

            } catch (e: Exception) {
                // Request and parsing failures become an Error emission rather than reaching the
                // collector.
                val message = exceptionHandler.handleException(e)
                emit(
                    ResponseStatus.Error(error = message)
                )
            }
        }.flowOn(ioDispatcher)
    }
}
