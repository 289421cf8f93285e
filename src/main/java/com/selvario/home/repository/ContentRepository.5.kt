package com.selvario.home.repository

import com.midalio.platform
import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.encrypter.xor.xorE
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.common.removeAllUnwanted
import com.selvario.models.home.NewSubjectResponseWrapper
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
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Loads a chapter's content and resources: asks the network first, caches the
// encrypted reply as a file, and falls back to that cached file when the request fails.
class ContentRepository(private val apiClient: HttpClient, private val ioDispatcher: CoroutineDispatcher, private val exceptionHandler: ExceptionHandler) {

    fun getChapterWithResource(
        courseId: String,
        subCourseId: String,
        type: String,
        page: Int,
        limit: Int
    ): Flow<ResponseStatus<NewSubjectResponseWrapper>> {
        // The cache file name joins every request parameter, so each page and limit combination
        // gets its own file; courseId "5", subCourseId "7", type "notes", page 1 and limit 10 give
        // "c57notes110".
        val filename = "c$courseId$subCourseId$type$page$limit"
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val res = apiClient.request {
                    url("api/study/subjectwise/content")
                    parameter("courseId", courseId)
                    parameter("subcourseId", subCourseId)
                    parameter("type", type)
                    parameter("platform", platform.name)
                    parameter("page", page)
                    parameter("limit", limit)
                    method = HttpMethod.Get
                }
                if (res.status.isSuccess()) {
                    val data = res.body<NewSubjectResponseWrapper>()
                    // Mark whether each note is already downloaded
                    if (type == "notes") {
                        data.data?.forEach {
                            it.notes?.forEach { notes ->
                                notes.notes?.let { noteUrl ->
                                    val noteFileName = xorE(noteUrl.removeAllUnwanted())
                                    val noteFile = PlatformFile(FileKit.filesDir, noteFileName)
                                    notes.downloaded = noteFile.exists()
                                }
                            }
                        }
                    }
                    // Success is emitted before the cache write, so a slow or failing write never
                    // delays or replaces the result.
                    emit(ResponseStatus.Success(data))
                    // Save the encrypted reply to the cache file
                    try {
                        val file = PlatformFile(FileKit.filesDir, filename)
                        // The raw reply bytes are cached, not the changed data object, so the
                        // downloaded flags are never stored and are worked out again when the
                        // cache is read.
                        val rawByteArray = res.bodyAsBytes() // raw bytes
                        val encrypted = AesHelperNormal.encrypt(rawByteArray) // encrypted bytes
                        file.write(encrypted) // write bytes
                    } catch (writeError: Exception) {
                        // A failed cache write does not affect the emitted result
                    }
                } else {
                    // Something went wrong from backend
                    val errString = res.bodyAsText()
                    val err = exceptionHandler.handleErrorResponse(errString)
                    emit(ResponseStatus.Error(err))
                }
            } catch (e: Exception) {
                // The cache is used only when the request throws; a non-success status goes to the
                // branch above and never reads the cache.
                val file = PlatformFile(FileKit.filesDir, filename)
                if (file.exists()) {
                    // Try to get data from the cache
                    try {
                        val encrypted = file.readBytes()
                        val decrypted = AesHelperNormal.decrypt(encrypted).decodeToString()
                        val data = json.decodeFromString<NewSubjectResponseWrapper>(decrypted)
                        // Mark whether each note is already downloaded
                        if (type == "notes") {
                            data.data?.forEach {
                                it.notes?.forEach { notes ->
                                    notes.notes?.let { noteUrl ->
                                        val noteFileName = xorE(noteUrl.removeAllUnwanted())
                                        val noteFile = PlatformFile(FileKit.filesDir, noteFileName)
                                        notes.downloaded = noteFile.exists()
                                    }
                                }
                            }
                        }
                        emit(ResponseStatus.Success(data))
                    } catch (e: Exception) {
                        // A cache that fails to decrypt or parse gives a fixed message instead of
                        // the original network error.
                        emit(ResponseStatus.Error("Something went wrong"))
                    }
                } else {
                    // The request failed and there is no cached copy
                    val err = exceptionHandler.handleException(e)
                    emit(ResponseStatus.Error(err))
                }
            }
        }.flowOn(ioDispatcher)
    }
}
