package com.selvario.home.repository

import com.midalio.getPlatform
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.store.PackageListResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler,
) {

    // Fetches a page of the course list from the API as a flow of
    // loading, success and error states.
    fun store(
        currentPage: Int,
        order: String,
        limit: Int,
    ): Flow<ResponseStatus<PackageListResponseWrapper>> {
        // flowOn runs the request and emissions on ioDispatcher while collectors keep their own
        // context; each collection sends a new request.
        return flow {
            // Loading is always emitted first, so collectors see it even when the call then fails.
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get {
                    url("api/content/courses/list")
                    parameter("currentPage", currentPage)
                    parameter("platform", getPlatform().name)
                    parameter("order", order)
                    parameter("limit", limit)
                    method = HttpMethod.Get
                }

                // A non-2xx status is read as raw text for the handler to turn into a message,
                // rather than parsed as the list model.
                if (!response.status.isSuccess()) {
                    val errorResponse = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorResponse)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseModel = response.body<PackageListResponseWrapper>()
                    emit(ResponseStatus.Success(responseModel))
                }
            } catch (e: Exception) {
                // Request or parsing exceptions become one Error emission instead of failing the
                // flow.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

}
