package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.store.PackageWithCourseIDListResponseWrapper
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

// The store flow requests a page of store packages for a course and emits loading, success or error states.
class StoreRepository (
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    /**
     * The flow is cold, so each collection sends a new request, and flowOn runs it on
     * ioDispatcher.
     */
    fun store(
        courseId: String,
        currentPage: Int,
        order: String,
        limit: Int,
    ): Flow<ResponseStatus<PackageWithCourseIDListResponseWrapper>> = flow {
        // Loading always comes first, before any network work, so collectors can show progress.
        emit(ResponseStatus.Loading())
        try {
            val response =
                apiClient.get("api/content/course/store") {
                    parameter("courseId", courseId)
                    parameter("currentPage", currentPage)
                    parameter("order", order)
                    parameter("limit", limit)
                }
            // A non-2xx response is read as raw text, because an error body need not match the
            // package model and would fail to parse.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(errorBody)))
            } else {
                // A body that fails to deserialize throws here and reaches the catch, so it ends
                // as an Error rather than a Success.
                emit(ResponseStatus.Success(response.body<PackageWithCourseIDListResponseWrapper>()))
            }
        } catch (e: Exception) {
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)
}
