package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.content.StudyTestResponseWrapper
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

class ContentRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val exceptionHandler: ExceptionHandler
) {
    // Reads the key as a string of binary digits, eight digits per byte.
    suspend fun fetchSecureKey(path :String): ByteArray {
        val key = "V\u00c9\u00ae\u00bb5\u00dak\u2260_+m\u00ab\u222b\u00e42"
        val cleanBinaryString = key.replace("\\s".toRegex(), "")

        // Integer division drops leftover digits, e.g. 20 digits give 2 bytes.
        val byteArray = ByteArray(cleanBinaryString.length / 8)
        for (i in byteArray.indices) {
            val byteString = cleanBinaryString.substring(i * 8, i * 8 + 8)
            // toByte keeps the low eight bits, so "11111111" (255) becomes -1.
            byteArray[i] = byteString.toInt(2).toByte()
        }
        return byteArray

    }

    /**
     * Emits Loading, then exactly one Success or Error, and runs upstream on ioDispatcher, while
     * collectors keep their own context.
     */
    fun getStudyTestList(
        courseId: String,
        subCourseId: String? = null,
        subjectId: String? = null,
        topicId: String? = null,
        testType: String = "2",
        isPaid: Int = 0,
        isSubmitted: Int = -1,
        page: Int = 1,
        limit: Int = 9
    ): Flow<ResponseStatus<StudyTestResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/study/tests") {
                parameter("testType", testType)
                // Ktor skips a parameter whose value is null, so unset filters are left out of the
                // query.
                parameter("topicId", topicId)
                parameter("subjectId", subjectId)
                parameter("subCourseId", subCourseId)
                parameter("courseId", courseId)
                parameter("isPaid", isPaid)
                parameter("isSubmitted", isSubmitted)
                parameter("page", page)
                parameter("limit", limit)
            }
            if (!response.status.isSuccess()) {
                val cleanMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(message = cleanMessage))
                // Stops here so the error body is never deserialized and no Success follows the
                // Error.
                return@flow
            }
            emit(ResponseStatus.Success(response.body<StudyTestResponseWrapper>()))
        } catch (e: Exception) {
            emit(
                ResponseStatus.Error(
                    message = exceptionHandler.handleException(e)
                )
            )
        }
    }.flowOn(ioDispatcher)

}
