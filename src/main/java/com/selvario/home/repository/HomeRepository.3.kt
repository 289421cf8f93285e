package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.home.HomeGraphResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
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

    // Fetches the home graph: emits a loading state, requests the graph,
    // and emits either the decoded result or an error message.
    fun getHomeGraph(token: String): Flow<ResponseStatus<HomeGraphResponseWrapper>> = flow {
        // Loading is always emitted before any network call, so each collection yields Loading and
        // then exactly one Success or Error.
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/home/package/graph")
            if (!response.status.isSuccess()) {
                val errorJson = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorJson)
                emit(ResponseStatus.Error(errorMessage))
                // Ends the flow here so the non-success body is never decoded and no Success
                // follows the Error.
                return@flow
            }

            val body = response.body<HomeGraphResponseWrapper>()
            emit(ResponseStatus.Success(body))
        } catch (exc: Exception) {
            // Covers request failures and body decoding failures alike, turning both into Error.
            val errorMessage = exceptionHandler.handleException(exc)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
