/*
 * Wraps the app's home, notice board, study, CMS, Zoom and account endpoints as cold flows, each
 * of which emits Loading and then a Success carrying the decoded body or an Error carrying a
 * message. Nothing is sent until a flow is collected, and every collection repeats the request.
 * flowOn moves the request, the decoding and any file work onto ioDispatcher, while the collector
 * keeps its own context. Non-2xx responses pass their raw text to
 * exceptionHandler.handleErrorResponse, and thrown exceptions go to handleException in most calls.
 * Only the home call keeps an encrypted disk copy to fall back on, and only logout and account
 * deletion change sign-in state.
 */
package com.selvario.home.repository

import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.constant.ApiEndpoint
import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.models.ErrorWrapper
import com.selvario.models.NotificationCountResetResponse
import com.selvario.models.home.HomeGraphResponseWrapper
import com.selvario.models.home.HomeResponseWrapper
import com.selvario.models.home.NoticeBoardResponseWrapper
import com.selvario.models.home.NotificationCountResponseWrapper
import com.selvario.models.home.StudyListResponseWrapper
import com.selvario.models.home.TermsResponseWrapper
import com.selvario.models.home.UserProfileUpdateRequest
import com.selvario.models.home.UserProfileUpdateResponse
import com.selvario.models.zoom.ZoomListResponseWrapper
import com.selvario.models.zoom.ZoomSignatureResponseWrapper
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
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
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

// Home request flow: fetches the home data from the API, falls back to a locally stored
// encrypted copy when the request fails, and reports each step as a ResponseStatus.
class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val prefAction: PrefAction,
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler
) {
    /**
     * Sends all six arguments as query parameters of the same names, so page and pageno, limit and
     * limits, and order and orderby each travel separately and nothing here ties them together.
     * Any exception inside the outer try lands in the catch that tries the disk copy, whether it
     * comes from the request, from decoding a successful body or from reading an error body.
     */
    fun home(page: Int, limit: Int,order:String,pageno: Int,limits: Int,orderby:String): Flow<ResponseStatus<HomeResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/home") {
                    parameter("page", page)
                    parameter("limit", limit)
                    parameter("order", order)
                    parameter("pageno", pageno)
                    parameter("limits", limits)
                    parameter("orderby", orderby)
                }
                if (response.status.isSuccess()) {
                    println("Home API Success")
                    // The body is decoded before Success is emitted, so a decode failure skips the
                    // cache write and goes straight to the fallback in the outer catch.
                    val encryptedJson = response.body<HomeResponseWrapper>()
                    // Success is emitted before the cache is written, so the collector gets the
                    // fresh data even when the write below fails.
                    emit(ResponseStatus.Success(encryptedJson))

                    // Cache the raw response encrypted on disk; a failure here only gets logged
                    try {
                        // The file name is h followed by page and then limit, with nothing between
                        // them; page 2 and limit 10 give h210, and order, pageno, limits and
                        // orderby play no part in it.
                        val filee = PlatformFile(FileKit.filesDir, "h$page$limit")

                        // The bytes from bodyAsBytes are encrypted with AesHelperNormal, so the
                        // file stores the received body rather than a re-serialized
                        // HomeResponseWrapper, and the fallback must decrypt and parse it in that
                        // same order.
                        filee.write(AesHelperNormal.encrypt(response.bodyAsBytes()))
                    } catch (e: Exception) {
                        println("1st error")
                    }
                } else {
                    // A non-2xx status is reported as an Error without touching the disk copy;
                    // only a thrown exception reaches the fallback.
                    println("2nd error")
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                }

            } catch (e: Exception) {
                // The same name rule as the write is used, so a copy is found only for a page and
                // limit pair whose earlier 2xx response was written successfully.
                val file = PlatformFile(FileKit.filesDir, "h$page$limit")

                if (file.exists()) {
                    try {
                        // Parsing uses the shared Json from getJson(), so a stored body must still
                        // match what that instance accepts for HomeResponseWrapper, or the inner
                        // catch takes over.
                        val decryptedJson = getJson()
                            .decodeFromString<HomeResponseWrapper>(AesHelperNormal.decrypt(file.readBytes()).decodeToString())

                        // Cached data is emitted as a plain Success, so collectors cannot tell it
                        // apart from a fresh response.
                        emit(ResponseStatus.Success(decryptedJson))
                    } catch (e: Exception) {

                        // A copy that fails to decrypt or parse yields this fixed message, and the
                        // exception from the original request is not reported.
                        emit(ResponseStatus.Error("Something went wrong"))
                    }
                } else {
                    // No cached copy: report the original failure
                    val errorMessage = exceptionHandler.handleException(e)
                    emit(ResponseStatus.Error(errorMessage))
                }
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * Requests api/notice/notificatincount with no query parameters; the relative path resolves
     * against how apiClient is set up.
     */
    fun getNotificationCount(token: String): Flow<ResponseStatus<NotificationCountResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.get {
                url("api/notice/notificatincount")
            }

            // Check if HTTP status code indicates success (200-299)
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText() // Get the raw error body as text
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // return@flow ends the builder right after the Error, so the success decode below
                // never runs on a non-2xx response.
                return@flow
            }

            // The declared type on the val tells body() to decode into
            // NotificationCountResponseWrapper; a body that does not match throws into the catch
            // and becomes an Error.
            val notificationCountResponse: NotificationCountResponseWrapper =
                response.body()

            emit(ResponseStatus.Success(notificationCountResponse))

        } catch (exception: Exception) {
            val errorMessage = exceptionHandler.handleException(exception)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    // Fetches the home graph: emits a loading state, requests the graph,
    // and emits either the decoded result or an error message.
    fun getHomeGraph(token: String): Flow<ResponseStatus<HomeGraphResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // Uses the get overload that takes the path directly, and sends no query parameters.
            val response = apiClient.get("api/home/package/graph")
            if (!response.status.isSuccess()) {
                val errorJson = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorJson)
                emit(ResponseStatus.Error(errorMessage))
                return@flow
            }

            val body = response.body<HomeGraphResponseWrapper>()
            emit(ResponseStatus.Success(body))
        } catch (exc: Exception) {
            val errorMessage = exceptionHandler.handleException(exc)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Sends page, type, limit and order as query parameters; an empty type string is still sent as
     * an empty value, because Ktor's parameter leaves out only null values.
     */
    fun getNotification(
        page: Int,
        type: String,
        limit: Int,
        order: String
    ): Flow<ResponseStatus<NoticeBoardResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse =
                apiClient.get("api/notice/board") {
                    parameter("page", page)
                    parameter("type", type)
                    parameter("limit", limit)
                    parameter("order", order)
                }
            if (response.status.isSuccess()) {
                val responseBody = response.body<NoticeBoardResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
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

    /**
     * Takes no arguments and calls api/notice/notificationstatus with a GET, decoding
     * NotificationCountResetResponse on a 2xx status.
     */
    fun resetNotificationCount(): Flow<ResponseStatus<NotificationCountResetResponse>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get {
                url("api/notice/notificationstatus")
            }
            if (response.status.isSuccess()) {
                val data = response.body<NotificationCountResetResponse>()
                emit(ResponseStatus.Success(data))
            } else {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    // Fetches CMS content: emits a loading state first, then the result or an error.
    fun getCms(type: String): Flow<ResponseStatus<TermsResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            // prepareGet builds a statement, and execute() with no block runs it and returns the
            // response, which is then read with bodyAsText or body like the direct get calls.
            val response: HttpResponse = apiClient.prepareGet { url("api/cms"); parameter("type", type) }.execute()

            // On a non-2xx status the Error is emitted and return@flow stops the flow, so the
            // terms body is never decoded.
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                return@flow
            }

            val responseBody = response.body<TermsResponseWrapper>()
            emit(ResponseStatus.Success(responseBody))
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Pages through api/study/packages with page and limit; if a 2xx body does not decode, body()
     * throws and the catch turns it into an Error through handleException.
     */
    fun getStudyList(page: Int, limit: Int) : Flow<ResponseStatus<StudyListResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())

            try {
                val response = apiClient.get {
                    url("api/study/packages")
                    parameter("page", page)
                    parameter("limit", limit)
                }
                if (response.status.isSuccess()) {
                    val responseBody: StudyListResponseWrapper =
                        response.body()
                    emit(ResponseStatus.Success(responseBody))
                } else {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                }
            }
            catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)

    // Fetches the live zoom meetings of the stored course and emits loading, success or error states.
    fun getZoomMeetings(): Flow<ResponseStatus<ZoomListResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/zoom/live-meetings") {
                    // The course id is read from local storage while the request is built, so each
                    // collection uses the value stored at that moment; a null value makes Ktor's
                    // parameter leave the course query out.
                    parameter("course", localStoreRepository.getDataSync("courseId"))
                }

                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                    return@flow
                }

                val responseBody = response.body<ZoomListResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))

            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * The meeting number and password go in the POST body as a map under the keys mtId and mtpwd,
     * and how that map is encoded depends on the client's content negotiation setup.
     */
    fun generateZoomSignature(
        meetingNumber: String,
        meetingPassword: String
    ): Flow<ResponseStatus<ZoomSignatureResponseWrapper>> {
        return flow {
            // Type arguments are written out on Loading and Error because neither one carries a
            // ZoomSignatureResponseWrapper value to infer the type from.
            emit(ResponseStatus.Loading<ZoomSignatureResponseWrapper>())
            try {
                val response = apiClient.post(ApiEndpoint.ZOOM_GENERATE_SIGNATURE) {
                    setBody(
                        mapOf(
                            "mtId" to meetingNumber,
                            "mtpwd" to meetingPassword
                        )
                    )
                }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage =
                        exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error<ZoomSignatureResponseWrapper>(errorMessage))
                } else {
                    val responseBody: ZoomSignatureResponseWrapper =
                        response.body<ZoomSignatureResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error<ZoomSignatureResponseWrapper>(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // Posts to the logout endpoint, clears the stored sign-in state on
    // success, and emits loading, success or error statuses as a flow.
    fun logout(): Flow<ResponseStatus<DefaultSuccessWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response: HttpResponse = apiClient.post(
                urlString = "api/student/logout"
            )

            if (response.status.isSuccess()) {
                // singleOrNull yields null when no BearerAuthProvider or more than one is
                // installed, so the stored token is cleared only when exactly one provider exists.
                apiClient.authProviders
                    .filterIsInstance<BearerAuthProvider>()
                    .singleOrNull()?.clearToken()

                // The token and preferences are cleared before the body is decoded, so if decoding
                // then throws, the catch emits an Error even though the sign-out has already
                // happened.
                prefAction.signOutPreferences()

                val responseBody: DefaultSuccessWrapper = response.body()
                emit(ResponseStatus.Success(responseBody))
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

    // Posts the account deletion request, signs out on success, and emits loading, success or error states.
    fun hitAccountDelete() : Flow<ResponseStatus<ErrorWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            val response = apiClient.post("api/student/delete-account")

            if(response.status.isSuccess()){
                // Clears the bearer token and signs out in the same order as logout, before the
                // body is decoded.
                apiClient.authProviders
                    .filterIsInstance<BearerAuthProvider>()
                    .singleOrNull()?.clearToken()
                prefAction.signOutPreferences()
                // The success body is decoded as ErrorWrapper, the type this flow's Success
                // carries.
                val result = response.body<ErrorWrapper>()
                emit(ResponseStatus.Success(result))
            } else {
                val rawText = response.bodyAsText()
                val error = exceptionHandler.handleErrorResponse(rawText)
                emit(ResponseStatus.Error(error))
            }
        } catch (exp : Exception) {
            // This catch bypasses exceptionHandler and uses the exception's own message, falling
            // back to Unknown Error when that message is null.
            emit(ResponseStatus.Error(exp.message?: "Unknown Error"))
        }
    }.flowOn(ioDispatcher)

    // Emits a loading state, posts the request, and emits either a success,
    // an error built from the response body, or an error built from a thrown
    // exception.
    fun updateUserProfile(request: UserProfileUpdateRequest): Flow<ResponseStatus<UserProfileUpdateResponse>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                // The whole UserProfileUpdateRequest is set as the body, so its wire format
                // follows the serializer the client is configured with.
                val response = apiClient.post("api/student/update-data") {
                    setBody(request)
                }

                if (!response.status.isSuccess()) {
                    val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(ResponseStatus.Error<UserProfileUpdateResponse>(errorMessage))
                } else {
                    // A successful update changes no local state here; collectors receive only the
                    // decoded UserProfileUpdateResponse.
                    val responseData = response.body<UserProfileUpdateResponse>()
                    emit(ResponseStatus.Success(responseData))
                }
            } catch (e: Exception) {
                val error = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(error))
            }
        }.flowOn(ioDispatcher)
}
