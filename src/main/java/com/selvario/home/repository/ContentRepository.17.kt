package com.selvario.home.repository

import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.CaseLawResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.network.di.json
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.write
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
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
) {
    // Fetches a page of laws, emitting loading, success or error states, and falls back
    // to an encrypted local copy when the request fails.
    fun getLaws(
        page: Int,
        limit: Int
    ): Flow<ResponseStatus<CaseLawResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/study/laws/list") {
                parameter("page", page)
                parameter("limit", limit)
            }
            if (response.status.isSuccess()) {
                val res = response.body<CaseLawResponseWrapper>()
                emit(ResponseStatus.Success(res))
                // Success is already emitted, so a failure here cannot change what the collector
                // receives.
                try {
                    // Page and limit are joined without a separator, so page 2 with limit 20 is
                    // stored as "laws220"; the fallback below rebuilds the same name.
                    val file = PlatformFile(
                        FileKit.filesDir,
                        "laws${page}${limit}"
                    )
                    // The raw response bytes are stored, so the fallback decrypts them and decodes
                    // them again with json.
                    val bytes = AesHelperNormal.encrypt(response.bodyAsBytes())
                    file.write(bytes)
                } catch (e: Exception) {
                    // Failing to cache the response is not reported
                }
            } else {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Any exception from the request or from decoding lands here. A non-success status
            // does not, so that path never reads the cache.
            val file = PlatformFile(
                FileKit.filesDir,
                "laws${page}${limit}"
            )
            if(!file.exists()) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }else {
                try {
                    val bytes = AesHelperNormal.decrypt(file.readBytes())
                    val res = json.decodeFromString<CaseLawResponseWrapper>(bytes.decodeToString())
                    emit(ResponseStatus.Success(res))
                } catch (e: Exception) {
                    // Decryption and parsing failures share one generic message, and the request's
                    // exception is dropped.
                    emit(ResponseStatus.Error("Something went wrong"))
                }

            }
        }
    }.flowOn(ioDispatcher)
}
