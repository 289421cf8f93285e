package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.constant.PrefAction
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.request.post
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
    private val prefAction: PrefAction,
    private val exceptionHandler: ExceptionHandler,
) {

    // Posts to the logout endpoint, clears the stored sign-in state on
    // success, and emits loading, success or error statuses as a flow.
    fun logout(): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.post(
                urlString = "api/student/logout"
            )

            if (response.status.isSuccess()) {
                // Ktor's bearer provider caches its tokens, so clearing makes the next request
                // load them again instead of reusing the old one. singleOrNull clears nothing when
                // no bearer provider or more than one is installed.
                apiClient.authProviders
                    .filterIsInstance<BearerAuthProvider>()
                    .singleOrNull()?.clearToken()

                // Local sign-out happens before the body is read, so a body that fails to parse
                // still leaves the user signed out, yet emits Error.
                prefAction.signOutPreferences()

                val responseBody: DefaultSuccessWrapper = response.body()
                emit(ResponseStatus.Success(responseBody))
            } else {
                // Non-2xx responses keep the stored session and tokens.
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
