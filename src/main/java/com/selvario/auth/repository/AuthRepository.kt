package com.selvario.auth.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.NumberCheckRequest
import com.selvario.models.NumberCheckResponseWrapper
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
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

class AuthRepository(
    private val apiClient: HttpClient,
    private val localStoreRepository: SLocalStoreRepository,
    private val nonAuthClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = true
        prettyPrint = true
        isLenient = true
        // Nulls or unknown enum values for defaulted properties decode as the defaults rather than
        // failing.
        coerceInputValues = true
    }

    private val statusEndpoint = "api/student/status/check"

    /**
     * Posts the number check request with the auth client and emits
     * loading, then success or error.
     */
    fun checkNumber(
        request: NumberCheckRequest
    ): Flow<ResponseStatus<NumberCheckResponseWrapper>> = flow {
        // Loading is emitted before the request; flowOn below runs this block on ioDispatcher
        // while collectors keep their own context.
        emit(ResponseStatus.Loading())

        // Network and deserialization failures both become an Error emission, so the flow
        // completes instead of throwing to the collector.
        try {
            val response = apiClient.post("api/student/check") {
                setBody(request)
            }

            // Failed responses are read as raw text, not as NumberCheckResponseWrapper, whose
            // shape they may not match.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<NumberCheckResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }

        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)
}
