package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.constant.PrefAction
import com.selvario.models.ErrorWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRepository(
    private val apiClient : HttpClient,
    private val ioDispatcher : CoroutineDispatcher,
    private val prefAction : PrefAction,
    private val exceptionHandler: ExceptionHandler
) {
    // Posts the account deletion request, signs out on success, and emits loading, success or error states.
    fun hitAccountDelete() : Flow<ResponseStatus<ErrorWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.post("api/student/delete-account")

            if(response.status.isSuccess()){
                // Drops the cached bearer token so later requests don't reuse it; skipped when no
                // BearerAuthProvider or more than one is installed.
                apiClient.authProviders
                    .filterIsInstance<BearerAuthProvider>()
                    .singleOrNull()?.clearToken()
                // Sign-out runs before the body is read, so a body that fails to parse still
                // leaves the user signed out but emits Error.
                prefAction.signOutPreferences()
                val result = response.body<ErrorWrapper>()
                emit(ResponseStatus.Success(result))
            } else {
                val rawText = response.bodyAsText()
                val error = exceptionHandler.handleErrorResponse(rawText)
                emit(ResponseStatus.Error(error))
            }
        } catch (exp : Exception) {
            // A null exception message becomes "Unknown Error".
            emit(ResponseStatus.Error(exp.message?: "Unknown Error"))
        }
    }.flowOn(ioDispatcher)
}
