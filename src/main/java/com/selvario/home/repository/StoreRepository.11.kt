package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.TransactionResponseWrapper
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

class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    // List transactions
    // Page-based pagination; emits loading, then success or error
    fun getTransactionList(
        page: Int = 1, limit: Int = 9
    ): Flow<ResponseStatus<TransactionResponseWrapper>> {
        // Cold flow: each collection sends a new request, run on ioDispatcher via flowOn.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/transaction/list/mobile") {
                    parameter("page", page)
                    parameter("limit", limit)
                }
                if (!response.status.isSuccess()) {
                    // Read as raw text because an error body need not match
                    // TransactionResponseWrapper.
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                    // Ends the flow here so a non-2xx body is never parsed as a transaction list.
                    return@flow
                }
                val responseBody = response.body<TransactionResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } catch (e: Exception) {
                // Network and parse failures become one Error emission instead of reaching the
                // collector.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
