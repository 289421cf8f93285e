/*
 * Fetches the student status from the server as a flow of loading, success and error states, and
 * tries to keep an encrypted copy of each successful response in a file under the app's files
 * directory. When the request itself throws, that copy is decrypted and served instead, but only
 * while the local store marks a login; otherwise the file is deleted. A second flow posts a device
 * token and reports the outcome. Both flows run on the injected dispatcher.
 */
package com.selvario.status

import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.ErrorWrapper
import com.selvario.models.ResponseWrapper
import com.selvario.models.StatusResponseModel
import com.selvario.network.apiresult.ResponseStatus
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.delete
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.write
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class StatusRepository(
    private val apiClient: HttpClient,
    private val localStoreRepository: SLocalStoreRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    private val statusEndpoint = "api/student/status/check"

    /**
     * Ignoring unknown keys lets error bodies and cached responses decode even when they carry
     * fields the models lack.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }
    /**
     * Emits Loading first, then one Success or Error for the single request made.
     */
    suspend fun statusRequest(): Flow<ResponseStatus<ResponseWrapper<StatusResponseModel>>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post(statusEndpoint)
            if (response.status.isSuccess()) {
                // A decoding failure here jumps to the outer catch, so a malformed 2xx body can
                // still be answered from the cache.
                val responseWrapper: ResponseWrapper<StatusResponseModel> = response.body()
                emit(ResponseStatus.Success(responseWrapper))
                try {
                    // Keep an encrypted copy of the response; failures here are ignored
                    val file = PlatformFile(FileKit.filesDir, "sr")
                    // The raw bytes are stored rather than the decoded object, so the cache can
                    // later be decoded with the same model type.
                    val bytes: ByteArray = response.bodyAsBytes()
                    val encryptedBytes = AesHelperNormal.encrypt(bytes)
                    file.write(encryptedBytes)
                } catch (e: Exception) {
                }
            } else {
                val responseText = response.bodyAsText()
                // An error body that is not valid ErrorWrapper JSON is reported as the exception
                // text, without the HTTP status code.
                val errorResponse = try {
                    json.decodeFromString<ErrorWrapper>(responseText)
                } catch (e: Exception) {
                    emit(ResponseStatus.Error("Error: $e"))
                    return@flow
                }
                // For example, a 403 whose body has no message emits "Unknown Error" with code
                // 403.
                val message = errorResponse.message ?: "Unknown Error"
                emit(ResponseStatus.Error(message, response.status.value))
            }
        } catch (e: Exception) {
            // Reached when sending, reading or decoding throws.
            val file = PlatformFile(FileKit.filesDir, "sr")
            if (!file.exists()) {
                emit(ResponseStatus.Error(e.message ?: "Unknown Error"))
                return@flow
            }
            // Only the exact stored value "true" keeps the cache; any other value deletes the
            // file.
            if (localStoreRepository.getDataSync("isLogin") != "true") {
                try {
                    file.delete()
                } catch (e: Exception) {
                    // A failed delete still reports the original error
                }
                emit(ResponseStatus.Error(e.message ?: "Unknown Error"))
                return@flow
            }

            try {
                val readFileData = file.readBytes()
                val decryptedBytes = AesHelperNormal.decrypt(readFileData)
                val jsonString = decryptedBytes.decodeToString()
                val responseWrapper =
                    json.decodeFromString<ResponseWrapper<StatusResponseModel>>(string = jsonString)
                emit(ResponseStatus.Success(responseWrapper))
            } catch (e: Exception) {
                emit(ResponseStatus.Error("Unknown Error"))
            }
        }
    }.flowOn(ioDispatcher)

    /**
     * Same Loading-then-result pattern, but neither the status code nor the server message reaches
     * the caller on failure.
     */
    fun sendNewToken(token: String): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val sendTokenResponse = apiClient.post("api/student/notification/refresh") {
                // The body is a map with a single deviceToken entry.
                setBody(mapOf("deviceToken" to token))
            }
            if (sendTokenResponse.status.isSuccess()) {
                val responseWrapper: DefaultSuccessWrapper = sendTokenResponse.body()
                emit(ResponseStatus.Success(responseWrapper))
            } else {
                emit(ResponseStatus.Error("Heerorr"))
            }
        } catch (e: Exception) {
            emit(ResponseStatus.Error("Something"))
        }
    }.flowOn(ioDispatcher)
}
