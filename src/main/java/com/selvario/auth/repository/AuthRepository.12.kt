package com.selvario.auth.repository

import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.ErrorWrapper
import com.selvario.models.ResponseWrapper
import com.selvario.models.StatusResponseModel
import com.selvario.network.apiresult.ResponseStatus
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.createDirectories
import io.github.vinceglb.filekit.delete
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.write
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

class AuthRepository(
    private val apiClient: HttpClient,
    private val localStoreRepository: SLocalStoreRepository
) {
    private val ioDispatcher = Dispatchers.IO
    /**
     * Built once at construction, so getBatchName() is read once per repository instance.
     */
    private val statusEndpoint = "/${getBatchName()}/student/eSara/v1/status"

    /**
     * Extra server fields are ignored and loosely formatted JSON is accepted. This parser handles
     * both error bodies and the cached copy.
     */
    val json = Json {
        useAlternativeNames = true
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Emits Loading first, then Success or Error. The whole flow runs on the IO dispatcher via
     * flowOn.
     */
    suspend fun statusRequest(): Flow<ResponseStatus<ResponseWrapper<StatusResponseModel>>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post(statusEndpoint)

            if (response.status.isSuccess()) {
                val apiResponse = response.body<ResponseWrapper<StatusResponseModel>>()
                // Success is emitted before the cache write, so a failed write never changes what
                // the collector sees.
                emit(ResponseStatus.Success(apiResponse))
                // Keep an encrypted copy of the response for offline use; failures here are ignored
                try {
                    if (!localStoreRepository.getDataSync("studentId").isNullOrEmpty()) {
                        // Each student's cache sits in a directory named by their studentId,
                        // keeping copies apart.
                        val dir = PlatformFile(FileKit.filesDir, localStoreRepository.getDataSync("studentId")!!)
                        dir.createDirectories()

                        val sr = PlatformFile(dir, "sr")
                        // The raw response bytes are stored encrypted, and the fallback below
                        // re-parses them as the same type.
                        val srData = AesHelperNormal.encrypt(response.bodyAsBytes())
                        sr.write(srData)
                    }
                } catch (ignored: Exception) {
                }
            } else {
                val errorText = response.bodyAsText()
                val errorWrapper = try {
                    json.decodeFromString<ErrorWrapper>(errorText)
                } catch (e: Exception) {
                    emit(ResponseStatus.Error("Error: $e"))
                    null
                }
                // HTTP status value is passed with the message. "Unknown Error" is used when the
                // body carries no decodable ErrorWrapper.
                val errorMessage = errorWrapper?.message ?: "Unknown Error"
                emit(ResponseStatus.Error(errorMessage, response.status.value))
            }
        } catch (e: Exception) {
            // Any exception from the request lands here. A cached fallback needs a stored
            // studentId.
            val studentId = localStoreRepository.getDataSync("studentId")
            if (studentId.isNullOrEmpty()) {
                emit(ResponseStatus.Error(e.message ?: "Unknown Error"))
            } else {
                val dir = PlatformFile(FileKit.filesDir, studentId)
                val sr = PlatformFile(dir, "sr")
                if (sr.exists()) {
                    if (localStoreRepository.getDataSync("studentId").isNullOrEmpty()) {
                        try {
                            sr.delete()
                        } catch (ignored: Exception) {
                        }
                        emit(ResponseStatus.Error(e.message ?: "Unknown Error"))
                    } else {
                        // Fall back to the cached response
                        try {
                            // If decryption or parsing fails, a generic error is emitted instead
                            // of cached data.
                            val data = AesHelperNormal.decrypt(sr.readBytes())
                            val decodedData = json.decodeFromString<ResponseWrapper<StatusResponseModel>>(
                                data.decodeToString()
                            )

                            emit(ResponseStatus.Success(decodedData))

                        } catch (e: Exception) {
                            emit(ResponseStatus.Error("Unknown Error"))
                        }
                    }
                } else {
                    // With no cache file, the original exception message is reported.
                    emit(ResponseStatus.Error(e.message ?: "Unknown Error"))
                }

            }
        }
    }.flowOn(ioDispatcher)
}
