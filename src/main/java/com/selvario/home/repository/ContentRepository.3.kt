package com.selvario.home.repository

import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.DecryptVideoResponseWrapper
import com.selvario.models.content.SubCourseResponseWrapper
import com.selvario.models.content.SubjectsListResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.network.di.getJson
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
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.text.decodeToString

/**
 * Each public method returns a cold flow that emits Loading first, then exactly one Success or
 * Error, and runs its work on ioDispatcher.
 */
class ContentRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {

    // Streams the subcourse list, trying the network first and falling back to a
    // locally cached, encrypted copy when the request fails.
    fun getSubCoursesList(courseId: String): Flow<ResponseStatus<SubCourseResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/content/subcourses") {
                parameter("courseId", courseId)
            }

            if (response.status.isSuccess()) {
                val responseBody = response.body<SubCourseResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))

                // Caching failures are ignored; the fresh data has already been emitted.
                try {
                    val file = PlatformFile(FileKit.filesDir, "contentsubcourses" + courseId)
                    // The raw response bytes are stored, so the fallback below decodes them with
                    // the same SubCourseResponseWrapper type.
                    val encryted = AesHelperNormal.encrypt(response.bodyAsBytes())
                    file.write(encryted)
                } catch (e: Exception) {
                }
            } else {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(message = errorMessage))
            }
        } catch (e: Exception) {
            // Must build the same name as the write above, so courseId "42" maps to file
            // "contentsubcourses42" in both places.
            val file = PlatformFile(FileKit.filesDir, "contentsubcourses" + courseId)
            if (!file.exists()) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(message = errorMessage))
            } else {
                try {
                    val json = getJson()
                    val text = file.readBytes().let {
                        AesHelperNormal.decrypt(it)
                    }.decodeToString()
                    val cachedResponse =
                        json.decodeFromString<SubCourseResponseWrapper>(
                            string = text
                        )
                    emit(ResponseStatus.Success(cachedResponse))
                } catch (e: Exception) {
                    // A cache that cannot be decrypted or parsed gives a fixed message instead of
                    // the underlying exception.
                    emit(ResponseStatus.Error(message = "Something went wrong"))
                }


            }
        }
    }.flowOn(ioDispatcher)



    fun getSubjectsList(subCourseId : String): Flow<ResponseStatus<SubjectsListResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get(
                    apiRoutes.getSubjects
                ) {
                    parameter("subcourseId", subCourseId)
                }

                if (response.status.isSuccess()) {
                    emit(ResponseStatus.Success(response.body()))
                } else {
                    // For 4xx statuses the body text is shown as-is; other failures go through the
                    // exception handler.
                    val errorMessage = if (response.status.value in 400..499) {
                        response.bodyAsText()
                    } else {
                        exceptionHandler.handleErrorResponse(response.bodyAsText())
                    }

                    emit(ResponseStatus.Error(message = errorMessage))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(message = errorMessage))
            }
        }.flowOn(ioDispatcher)

    /**
     * Both values are sent as query parameters; no local cache is used, so any failure reaches the
     * caller as an Error.
     */
    fun getDecryptedVideoUrl(
        videoCipher: String,
        videoId: String
    ): Flow<ResponseStatus<DecryptVideoResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get(
                    apiRoutes.decryptVideoUrl
                ) {
                    parameter("videoId", videoId)
                    parameter("videoCipher", videoCipher)
                }

                if (response.status.isSuccess()) {
                    emit(ResponseStatus.Success(response.body()))
                } else {
                    // Same split as getSubjectsList: 4xx bodies are passed through, other statuses
                    // are interpreted by the handler.
                    val errorMessage = if (response.status.value in 400..499) {
                        response.bodyAsText()
                    } else {
                        exceptionHandler.handleErrorResponse(response.bodyAsText())
                    }

                    emit(ResponseStatus.Error(message = errorMessage))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(message = errorMessage))
            }
        }.flowOn(ioDispatcher)
}
