/*
 * Registers a student by sending a multipart form with Ktor's submitFormWithBinaryData and reports
 * progress as a cold Flow of ResponseStatus values. Calling a RegisterFlow instance only builds
 * the flow, and nothing is sent until it is collected. Collection emits Loading, builds a
 * device-details JSON string, appends each non-null request field as a form part, and sends the
 * form through authRepository.apiClient. A 2xx body is decoded into RegResponseWrapper and emitted
 * as Success. Failing statuses and thrown exceptions both go through
 * authRepository.exceptionHandler and are emitted as Error.
 */
package com.selvario.auth.repository

import com.selvario.models.auth.signup.RegResponseWrapper
import com.selvario.models.auth.signup.RegisterRequest
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RegisterFlow(
    private val registerRequest: RegisterRequest, private val authRepository: AuthRepository
) {
    /**
     * The operator lets callers write registerFlow() to get the flow, and each new collection
     * repeats the whole request.
     */
    operator fun invoke() = flow<ResponseStatus<RegResponseWrapper>> {
        // Loading is emitted before any serialization or network work, so collectors can show
        // progress even when the request later fails.
        emit(ResponseStatus.Loading())
        // Device fields are gathered into a map, with sdk and base turned into strings, and
        // filterValues drops null entries so missing fields are left out instead of written as
        // null. When loginDeviceCompleteDetails is null every entry drops, but the JSON is only
        // sent under the guard further down.
        try {
            // Serialize deviceDetails manually to JSON string
            val deviceDetailsJson = Json.encodeToString(
                mapOf(
                    "deviceId" to registerRequest.loginDeviceCompleteDetails?.deviceId,
                    "model" to registerRequest.loginDeviceCompleteDetails?.model,
                    "id" to registerRequest.loginDeviceCompleteDetails?.id,
                    "sdk" to registerRequest.loginDeviceCompleteDetails?.sdk?.toString() ,
                    "manufacturer" to registerRequest.loginDeviceCompleteDetails?.manufacturer,
                    "brand" to registerRequest.loginDeviceCompleteDetails?.brand,
                    "user" to registerRequest.loginDeviceCompleteDetails?.user,
                    "type" to registerRequest.loginDeviceCompleteDetails?.type,
                    "base" to registerRequest.loginDeviceCompleteDetails?.base?.toString() ,
                    "incremental" to registerRequest.loginDeviceCompleteDetails?.incremental,
                    "board" to registerRequest.loginDeviceCompleteDetails?.board,
                    "host" to registerRequest.loginDeviceCompleteDetails?.host,
                    "fingerprint" to registerRequest.loginDeviceCompleteDetails?.fingerprint,
                    "versionCode" to registerRequest.loginDeviceCompleteDetails?.versionCode
                )
                    .filterValues { it != null }
            )

            val response =
                authRepository.apiClient.submitFormWithBinaryData(url = "api/student/register",
                    formData = formData {

                        // Add form fields
                        registerRequest.fullName?.let { append("fullName", it) }
                        registerRequest.dialcode?.let { append("dialcode", it) }
                        registerRequest.mobile?.let { append("mobile", it) }
                        registerRequest.email?.let { append("email", it) }
                        registerRequest.gender?.let { append("gender", it) }
                        registerRequest.dob?.let { append("dob", it) }
                        registerRequest.qualification?.let { append("qualification", it) }
                        registerRequest.affiliates?.let { append("affiliates", it) }
                        registerRequest.country?.let { append("country", it) }
                        registerRequest.city?.let { append("city", it) }
                        registerRequest.address?.let { append("address", it) }
                        // A profile image produces two parts under the key profileImage: this text
                        // part holding the fixed file name, and the binary part appended at the
                        // end.
                        registerRequest.profileImage?.let { append("profileImage", "profile_image.jpg") }

                        registerRequest.deviceToken?.let { append("deviceToken", it) }
                        registerRequest.password?.let { append("password", it) }
                        registerRequest.otp?.let { append("otp", it) }
                        registerRequest.rePassword?.let { append("rePassword", it) }
                        registerRequest.loginDevice?.let { append("loginDevice", it) }

                        // Add deviceDetails as JSON string
                        registerRequest.loginDeviceCompleteDetails?.let {
                            // deviceDetailsJson is sent only when the details object exists, and
                            // it goes as a single text field rather than one field per property.
                            append("deviceDetails", deviceDetailsJson)
                        }

                        // Add binary file with headers
                        registerRequest.profileImage?.let { image ->
                            val fileHeaders = Headers.build {
                                // The part is always labelled image/jpeg with the fixed filename
                                // profile_image.jpg, whatever the image bytes actually contain.
                                append(HttpHeaders.ContentType, "image/jpeg")
                                append(HttpHeaders.ContentDisposition, "filename=profile_image.jpg")
                            }
                            append(key = "profileImage",
                                value = image,
                                headers = fileHeaders)
                        }
                    })

            // isSuccess covers only 2xx statuses, so redirects and client or server errors all
            // take the error branch.
            if (response.status.isSuccess()) {
                // If decoding fails, the exception is caught below and emitted as Error rather
                // than Success.
                val regResponse = response.body<RegResponseWrapper>()

                emit(ResponseStatus.Success(data = regResponse))

            } else {
                // The raw error body text is passed to the handler, which turns it into the
                // message the UI receives.
                val errorMsg = authRepository.exceptionHandler
                    .handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMsg))
            }
        } catch (e: Exception) {
            // Any exception from serialization, the network call or decoding ends in an Error
            // emission instead of failing the flow.
            val errorMsg = authRepository.exceptionHandler
                .handleException(e)
            emit(ResponseStatus.Error(errorMsg))
        }
    }
}
