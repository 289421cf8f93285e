/*
 * Wraps the student authentication and sign-up HTTP endpoints as cold flows of ResponseStatus.
 * Each method builds a flow that first emits Loading, sends one request through apiClient (or
 * nonAuthClient for the IP lookup), and then emits Success with the decoded body or Error with a
 * message from exceptionHandler. Nothing is sent until a flow is collected, and each new
 * collection sends the request again. flowOn(ioDispatcher) moves the request and decoding onto
 * that dispatcher, while collectors still receive states in their own context. statusRequest alone
 * shares state with local storage: on success it writes an encrypted copy of the raw response
 * under a folder named by the stored studentId, and when the call throws it reads that copy back
 * as a Success.
 */
package com.selvario.auth.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.ErrorWrapper
import com.selvario.models.IpInfoData
import com.selvario.models.NumberCheckRequest
import com.selvario.models.NumberCheckResponseWrapper
import com.selvario.models.ResponseWrapper
import com.selvario.models.StatusResponseModel
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.login.LoginResponseWrapper
import com.selvario.models.auth.login.LoginWithQRRequest
import com.selvario.models.auth.otp.EmailVerifyRequest
import com.selvario.models.auth.otp.RequestPasswordRequest
import com.selvario.models.auth.otp.SendOtpRequest
import com.selvario.models.auth.otp.SendOtpResponseWrapper
import com.selvario.models.auth.signup.AddressResponseWrapper
import com.selvario.models.auth.signup.AffilitiesResponseWrapper
import com.selvario.models.auth.signup.QualResponseWrapper
import com.selvario.models.auth.signup.RegResponseWrapper
import com.selvario.models.auth.signup.RegisterRequest
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.network.di.IP_LOOKUP_URL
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
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json


/**
 * Holds two HTTP clients: apiClient for the student endpoints and nonAuthClient, used here only
 * for the IP lookup; apiClient and exceptionHandler are internal rather than private, so code
 * elsewhere in the same module can use them.
 */
class AuthRepository(
    internal val apiClient: HttpClient,
    private val localStoreRepository: SLocalStoreRepository,
    private val nonAuthClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    internal val exceptionHandler: ExceptionHandler
) {

    /**
     * Used only by statusRequest, to decode an error body and the cached status file; the body<>()
     * calls in the other methods do not go through this instance.
     */
    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        // Extra fields in a payload are skipped instead of failing the decode, so the server can
        // add fields without breaking these models.
        ignoreUnknownKeys = true
        // encodeDefaults, explicitNulls and prettyPrint only affect encoding, which statusRequest
        // never does with this instance.
        encodeDefaults = true
        explicitNulls = true
        prettyPrint = true
        // Lenient parsing accepts non-strict JSON such as unquoted strings; with
        // coerceInputValues, a null for a non-null property that has a default, or an unknown enum
        // value, falls back to that default instead of throwing.
        isLenient = true
        coerceInputValues = true
    }

    /**
     * Relative path that statusRequest posts to with no body.
     */
    private val statusEndpoint = "api/student/status/check"

    /**
     * Posts the number check request with the auth client and emits
     * loading, then success or error.
     */
    fun checkNumber(
        request: NumberCheckRequest
    ): Flow<ResponseStatus<NumberCheckResponseWrapper>> = flow {
        // Loading goes out before the request starts, so a collector can show progress for the
        // whole call.
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.post("api/student/check") {
                setBody(request)
            }

            // Any non-2xx status is reported by passing the raw body text to the handler; a 2xx
            // body that fails to decode throws into the catch below, so it also ends as Error
            // rather than a crash.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<NumberCheckResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }

        } catch (e: Exception) {
            // Connection failures, timeouts and decoding errors all end here; the flow completes
            // after this single Error instead of throwing to the collector.
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    // Posts the login request to verify the OTP and emits loading, success or error states.
    fun verifyOtp(request: LoginRequest): Flow<ResponseStatus<LoginResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // Sends the same LoginRequest type as login, only to a different path; setting the
            // path in the url block works the same as passing it to post.
            val response = apiClient.post {
                url("api/student/verify-otp")
                setBody(request)
            }
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody: LoginResponseWrapper = response.body()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)


    // Emits loading, then success or error states, on the IO dispatcher.
    fun login(request: LoginRequest): Flow<ResponseStatus<LoginResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse = apiClient.post("api/student/login") {
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody: LoginResponseWrapper = response.body()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Sends an OTP request, emitting loading, success or error states on the IO dispatcher.
    fun sendOtp(request: SendOtpRequest): Flow<ResponseStatus<SendOtpResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                // setBody relies on the client's serializer for the request type; if none can
                // handle it, the call throws and the catch turns that into Error.
                val response = apiClient.post("api/student/otp") { setBody(request) }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<SendOtpResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Sends the email verification OTP request and reports loading, success or error states.
    fun verifyEmailViaOTP(emailVerifyRequest: EmailVerifyRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/student/sendVerificationOtpToEmail") {
                setBody(emailVerifyRequest)
            }
            // The branches are ordered success-first here, the reverse of the methods above, with
            // the same outcomes.
            if (response.status.isSuccess()){
                val body = response.body<DefaultSuccessWrapper>()
                emit(ResponseStatus.Success(body))
            } else {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))

            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)


    // Address API: requests the student's address and emits loading, success or error states
    fun getAddress(): Flow<ResponseStatus<AddressResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // No body or query is sent; each collection fetches the address again.
            val response: HttpResponse = apiClient.get("api/student/address")
            if (response.status.isSuccess()) {
                val addressResponse = response.body<AddressResponseWrapper>()
                emit(ResponseStatus.Success(addressResponse))
            } else {
                val errorBody = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(errorBody)))
            }
        } catch (e: Exception) {
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)


    /**
     * Function To Get Affiliates
     *
     */
    fun getAffiliate(id: String): Flow<ResponseStatus<AffilitiesResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.get("api/qualification/list/affiliate") {
                // The id becomes a query parameter, so id "12" requests
                // api/qualification/list/affiliate?qualification=12; the value is URL-encoded, so
                // a space or ampersand in it stays inside the parameter.
                url { parameters.append("qualification", id) }
            }
            if (response.status.isSuccess()) {
                emit(ResponseStatus.Success(response.body<AffilitiesResponseWrapper>()))
            } else {
                val errorBody = response.bodyAsText()
                val message = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(message))
            }

        } catch (e: Exception) {
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)


    //Get Qualification List
    fun getQualification(): Flow<ResponseStatus<QualResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get("api/qualification/list")

            if (!response.status.isSuccess()) {
                val rawBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(rawBody)
                emit(ResponseStatus.Error(errorMessage))
                // Returning from the flow block ends the flow after the Error, in place of the
                // else branch the other methods use.
                return@flow
            }

            val responseBody = response.body<QualResponseWrapper>()
            emit(ResponseStatus.Success(responseBody))
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)





    //Registration
    fun register(registerRequest: RegisterRequest): Flow<ResponseStatus<RegResponseWrapper>> =
        RegisterFlow(registerRequest, this)().flowOn(ioDispatcher)

    /**
     * Posts the QR login request and emits Loading, then Success with the generic success wrapper
     * or Error; unlike login and verifyOtp, the reply is not decoded as LoginResponseWrapper.
     */
    fun loginWitQR(request: LoginWithQRRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/student/login/qr") {
                setBody(request)
            }

            if (!response.status.isSuccess()) {
                val error = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(error))
            } else {
                val result = response.body<DefaultSuccessWrapper>()
                emit(ResponseStatus.Success(result))
            }

        } catch (e: Exception) {
            val error = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(error))
        }
    }.flowOn(ioDispatcher)


    /**
     * Fetches the caller's address details over the non-authenticated client and
     * emits loading, success or error states on a flow run on the IO dispatcher.
     */
    fun getIPInfo(): Flow<ResponseStatus<IpInfoData>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // This is the only request here sent with nonAuthClient, and its reply is decoded as
            // IpInfoData.
            val response: HttpResponse = nonAuthClient.get(IP_LOOKUP_URL)
            if (response.status.isSuccess()) {
                emit(ResponseStatus.Success(response.body<IpInfoData>()))
            } else {
                val errMsg = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errMsg))
            }

        } catch (e: Exception) {
            val errMsg = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errMsg))
        }
    }.flowOn(ioDispatcher)


    // Sends the password change request and emits the loading, success and error states.
    fun changePasswordRequest(request: RequestPasswordRequest): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/student/forgot-reset-phone-password") {
                setBody(request)
            }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            }else{
                val responseBody: DefaultSuccessWrapper = response.body()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Unlike the other methods, a thrown exception here can still end in Success, when an earlier
     * successful response for the same studentId was cached on this device.
     */
    suspend fun statusRequest(): Flow<ResponseStatus<ResponseWrapper<StatusResponseModel>>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post(statusEndpoint)

            if (response.status.isSuccess()) {
                val apiResponse = response.body<ResponseWrapper<StatusResponseModel>>()
                // Success is emitted before the cache write, so the collector gets the result even
                // if writing fails.
                emit(ResponseStatus.Success(apiResponse))
                // Keep an encrypted copy of the response for offline use; failures here are ignored
                try {
                    if (!localStoreRepository.getDataSync("studentId").isNullOrEmpty()) {
                        // The file path is filesDir/<studentId>/sr, so studentId "42" gives
                        // filesDir/42/sr; createDirectories makes the folder when it is missing.
                        val dir = PlatformFile(FileKit.filesDir, localStoreRepository.getDataSync("studentId")!!)
                        dir.createDirectories()

                        val sr = PlatformFile(dir, "sr")
                        // The raw response bytes are stored, not the decoded object, so reading
                        // them back needs the same ResponseWrapper<StatusResponseModel> decoding
                        // as the live call.
                        val srData = AesHelperNormal.encrypt(response.bodyAsBytes())
                        sr.write(srData)
                    }
                } catch (ignored: Exception) {
                }
            } else {
                val errorText = response.bodyAsText()
                // If the error body is not an ErrorWrapper, an Error carrying the decode exception
                // is emitted here and a second Error follows below, so collectors see two Error
                // states.
                val errorWrapper = try {
                    json.decodeFromString<ErrorWrapper>(errorText)
                } catch (e: Exception) {
                    emit(ResponseStatus.Error("Error: $e"))
                    null
                }
                val errorMessage = errorWrapper?.message ?: "Unknown Error"
                // The HTTP status is passed along, so a 401 with body {"message":"Session
                // expired"} becomes Error("Session expired", 401); a body that fails to decode
                // gives "Unknown Error".
                emit(ResponseStatus.Error(errorMessage, response.status.value))
            }
        } catch (e: Exception) {
            // Only thrown exceptions reach the cache, such as a failed connection or a success
            // body that fails to decode; a server error status never falls back to it.
            val studentId = localStoreRepository.getDataSync("studentId")
            if (studentId.isNullOrEmpty()) {
                // With no stored studentId there is no folder to look in, so the exception message
                // is reported.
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
                            // Decryption and decoding failures both end as a plain "Unknown
                            // Error", without the original exception text.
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
                    // No cache file exists yet, for example before any successful status call for
                    // this student on this device, so the exception message is passed through.
                    emit(ResponseStatus.Error(e.message ?: "Unknown Error"))
                }

            }
        }
    }.flowOn(ioDispatcher)
}
