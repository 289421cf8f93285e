package com.selvario.home.repository

import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.auth.signup.SubjectiveTestUploadRequest
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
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
    // Sends a subjective test with its answer PDF and emits loading, success or error states.
    fun uploadSubjectiveTest(subjectiveTestRequest: SubjectiveTestUploadRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> {
        // flowOn runs the request and these emissions on ioDispatcher, while the collector keeps
        // its own context.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.submitFormWithBinaryData(
                    url = "api/study/subjective/submit",
                    formData = formData {
                        // A null testId or answerPdf leaves that field out of the form rather than
                        // sending an empty value.
                        subjectiveTestRequest.testId?.let { append("testId", it) }
                        subjectiveTestRequest.answerPdf?.let { append("answerPdf", "answerPdf.pdf") }
                        subjectiveTestRequest.answerPdf?.let { pdf ->
                            append(
                                "answerPdf",
                                pdf,
                                headers = Headers.build {
                                    // Under multipart form rules, the filename in
                                    // Content-Disposition marks this part as a file upload rather
                                    // than a plain field.
                                    append(HttpHeaders.ContentDisposition, "filename=answerPdf.pdf")
                                }
                            )
                        }
                    }
                )

                // Only a 2xx body is parsed as DefaultSuccessWrapper; other responses are read as
                // raw text for the handler.
                if (!response.status.isSuccess()) {
                    emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(response.bodyAsText())))
                } else {
                    emit(ResponseStatus.Success(response.body<DefaultSuccessWrapper>()))
                }

            } catch (e: Exception) {
                // Network and parsing failures become an Error emission, so the flow completes
                // normally instead of throwing.
                emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
            }
        }.flowOn(ioDispatcher)
    }

}
