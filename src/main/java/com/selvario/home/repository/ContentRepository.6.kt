package com.selvario.home.repository

import com.midalio.getPlatform
import com.selvario.common.encrypter.xor.xorE
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.common.removeAllUnwanted
import com.selvario.models.content.ResourcesResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.filesDir
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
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

    /**
     * Emits Loading first, then exactly one Success or Error; the request and the file-existence
     * checks run on ioDispatcher.
     */
    fun getResources(
        courseId: String,
        subCourseId: String,
        page: Int = 1,
        limit: Int = 20
    ): Flow<ResponseStatus<ResourcesResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.get("api/study/subjectwise/content") {
                parameter("courseId", courseId)
                parameter("subcourseId", subCourseId)
                parameter("type", "notes")
                parameter("isDownloadable", true)
                parameter("platform", getPlatform().name)
                parameter("page", page)
                parameter("limit", limit)
            }
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(errorBody)))
                // Stops here so a failed status never also emits Success.
                return@flow
            }

            val responseBody: ResourcesResponseWrapper = response.body()
            // Mark each note as downloaded when its local file already exists
            responseBody.data?.forEach { subject ->
                subject.notes?.forEach { notes ->
                    notes.notes?.let {
                        // The local file is looked up under the cleaned, xorE-transformed note
                        // value, so a note counts as downloaded only when a file with exactly that
                        // name exists in filesDir.
                        val fileName = xorE(removeAllUnwanted(it))
                        val file = PlatformFile(FileKit.filesDir, fileName)
                        notes.setDownloaded(file.exists())
                    }
                }
            }
            emit(ResponseStatus.Success(responseBody))

        } catch (exp: Exception) {
            // Request, body parsing and file checks all end here as a single Error.
            emit(ResponseStatus.Error(exceptionHandler.handleException(exp)))
        }

    }.flowOn(ioDispatcher)
}
