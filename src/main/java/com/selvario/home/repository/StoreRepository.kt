/*
 * Wraps the store, search, package, payment and transaction HTTP endpoints as cold flows of
 * ResponseStatus values. Each public method builds a flow that first emits Loading, then sends one
 * request through the shared HttpClient and emits either Success with the decoded body or Error
 * with a message from exceptionHandler. A non-2xx status sends the raw body text to
 * handleErrorResponse, and any thrown exception goes to handleException. flowOn(ioDispatcher) runs
 * the request on the IO dispatcher while the collector stays on its own context. Nothing is
 * cached, so every collection of a returned flow sends a new request.
 */
package com.selvario.home.repository

import com.midalio.getPlatform
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.description.DescriptionResponseWrapper
import com.selvario.models.description.ValidateResponseWrapper
import com.selvario.models.store.DirectPurchaseRequestModel
import com.selvario.models.store.EeswaInitiateRequestModel
import com.selvario.models.store.EsewaInitiateResponseWrapper
import com.selvario.models.store.EsewaPaymentVerificationRequestModel
import com.selvario.models.store.EsewaPaymentVerificationResponseWrapper
import com.selvario.models.store.PackageFirstDescriptionResponseWrapper
import com.selvario.models.store.PackageListResponseWrapper
import com.selvario.models.store.PackageWithCourseIDListResponseWrapper
import com.selvario.models.store.SearchSuggestionResponseWrapper
import com.selvario.models.store.TransactionResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds the HTTP client, the dispatcher applied through flowOn and the handler that turns failures
 * into messages. Every method here uses those three in the same way; localStoreRepository is held
 * but none of these methods read it.
 */
class StoreRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler,
) {

    // Fetches a page of the course list from the API as a flow of
    // loading, success and error states.
    fun store(
        currentPage: Int,
        order: String,
        limit: Int,
    ): Flow<ResponseStatus<PackageListResponseWrapper>> {
        // The flow builder is cold, so the request below is only sent when a collector starts, and
        // again for each later collector.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                // Here the path is set with url() inside the builder, and each parameter call adds
                // a query pair, so page 2 with limit 10 adds currentPage=2 and limit=10 next to
                // platform and order.
                val response = apiClient.get {
                    url("api/content/courses/list")
                    parameter("currentPage", currentPage)
                    // Only this overload adds a platform parameter, filled with the name that
                    // getPlatform reports at request time.
                    parameter("platform", getPlatform().name)
                    parameter("order", order)
                    parameter("limit", limit)
                    method = HttpMethod.Get
                }

                // isSuccess accepts only 2xx codes, so a 404 or a 500 takes this branch rather
                // than being decoded as the list model.
                if (!response.status.isSuccess()) {
                    // The body is read as plain text because an error payload need not match the
                    // success model's shape.
                    val errorResponse = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorResponse)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    // If the body cannot be decoded into the wrapper, body throws and the catch
                    // below emits Error instead of Success.
                    val responseModel = response.body<PackageListResponseWrapper>()
                    emit(ResponseStatus.Success(responseModel))
                }
            } catch (e: Exception) {
                // Network failures, timeouts and decoding errors all end here, so a collector
                // always sees Loading followed by exactly one Success or Error.
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    // The store flow requests a page of store packages for a course and emits loading, success or error states.
    fun store(
        courseId: String,
        currentPage: Int,
        order: String,
        limit: Int,
    ): Flow<ResponseStatus<PackageWithCourseIDListResponseWrapper>> = flow {
        // This overload is told apart from the one above by the leading courseId argument. It
        // calls a different endpoint, decodes into PackageWithCourseIDListResponseWrapper and
        // sends no platform parameter.
        emit(ResponseStatus.Loading())
        try {
            val response =
                apiClient.get("api/content/course/store") {
                    parameter("courseId", courseId)
                    parameter("currentPage", currentPage)
                    parameter("order", order)
                    parameter("limit", limit)
                }
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                emit(ResponseStatus.Error(exceptionHandler.handleErrorResponse(errorBody)))
            } else {
                emit(ResponseStatus.Success(response.body<PackageWithCourseIDListResponseWrapper>()))
            }
        } catch (e: Exception) {
            emit(ResponseStatus.Error(exceptionHandler.handleException(e)))
        }
    }.flowOn(ioDispatcher)

    /**
     * Looks up search suggestions for [query] and emits loading, success or error states.
     * A non-success HTTP status is turned into an error from the response body.
     */
    fun searchSuggestion(query: String): Flow<ResponseStatus<SearchSuggestionResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/search/suggestion") {
                // The parameter name comes from QUERY_KEY, so changing that constant also changes
                // what this request sends.
                parameter(QUERY_KEY, query)
            }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<SearchSuggestionResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    companion object {
        // Public and const, so other code can read the same query key at compile time.
        const val QUERY_KEY = "query"
    }

    /**
     * Searches the all-courses endpoint for searchTerm, one page at a time. With the defaults it
     * asks for page 1 with 9 items, and it decodes into the same list wrapper as the first store
     * overload, so callers can handle both results the same way.
     */
    fun getCourseSearch(searchTerm: String, currentPage: Int = 1, limit: Int = 9): Flow<ResponseStatus<PackageListResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.get("api/content/allcourses/list") {
                parameter("searchTerm", searchTerm)
                parameter("currentPage", currentPage)
                parameter("limit", limit)
            }
            if (!response.status.isSuccess()) {
                val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                emit(ResponseStatus.Error(errorMessage))
            } else {
                val responseBody = response.body<PackageListResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            }
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    /**
     * Fetches the full details of one package by packageId and emits Loading, then Success with a
     * DescriptionResponseWrapper or Error.
     */
    fun getPackageDescription(packageId: String): Flow<ResponseStatus<DescriptionResponseWrapper>> =
        flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/content/course/details") {
                    parameter("packageId", packageId)
                }
                if (!response.status.isSuccess()) {
                    val errorMessage = exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<DescriptionResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)

    /**
     * Fetches the first description of a package by packageId. The success branch is tested first
     * here, but the results are the same as the methods above: Loading, then one Success or Error.
     */
    fun getPackageFirstDescription(packageId: String): Flow<ResponseStatus<PackageFirstDescriptionResponseWrapper>> {
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.get("api/content/course") {
                        parameter("packageId", packageId)
                    }

                // Because the branches are inverted compared with the other methods, changes to
                // the error handling belong in the else block.
                if (response.status.isSuccess()) {
                    val packageFirstDescriptionResponse: PackageFirstDescriptionResponseWrapper =
                        response.body<PackageFirstDescriptionResponseWrapper>()
                    emit(ResponseStatus.Success(packageFirstDescriptionResponse))
                } else {
                    val errorBody = response.bodyAsText()
                    emit(
                        ResponseStatus.Error(
                            errorMessage = exceptionHandler.handleErrorResponse(errorBody),
                        )
                    )
                }

            } catch (e: Exception) {
                val message = exceptionHandler.handleException(e)
                emit(
                    ResponseStatus.Error(errorMessage = message)
                )
            }
        }.flowOn(ioDispatcher)
    }

    // Validates a package and emits its loading, success or error states.
    fun validatePackage(packageId: String): Flow<ResponseStatus<ValidateResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())

        try {
            // The validation is a GET that carries only packageId. The server's answer comes back
            // as a ValidateResponseWrapper, and a rejected package shows up here only as a non-2xx
            // status or as data inside that wrapper.
            val response: HttpResponse = apiClient.get("api/transaction/validate") {
                parameter("packageId", packageId)
            }

            if (!response.status.isSuccess()) {
                val errorMsg = response.bodyAsText()
                val handledMsg = exceptionHandler.handleErrorResponse(errorMsg)
                emit(ResponseStatus.Error(handledMsg))
            } else {
                emit(ResponseStatus.Success(response.body<ValidateResponseWrapper>()))
            }
        } catch (e: Exception) {
            val handledMsg = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(handledMsg))
        }
    }.flowOn(ioDispatcher)

    /**
     * Initiates the payment process.
     *
     * This method sends a POST request to the eSewa payment initiation endpoint.
     * It returns a flow that emits the loading state, the success state with the response body, or an error state.
     *
     * @param request The model containing the payment request details.
     * @return A [Flow] emitting [ResponseStatus] with [EsewaInitiateResponseWrapper] on success.
     */
    fun initiateKhaltiPayment(request: EeswaInitiateRequestModel): Flow<ResponseStatus<EsewaInitiateResponseWrapper>> = flow {
        emit(ResponseStatus.Loading())
        try {
            val response = apiClient.post("api/payment/esewa/initiate") {
                // The request model is sent as the POST body, so its serialization depends on how
                // the client is configured.
                setBody(request)
            }
            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                emit(ResponseStatus.Error(errorMessage))
                // The early return ends the flow after the Error, so the decoding below never runs
                // on an error response.
                return@flow
            }

            val data = response.body<EsewaInitiateResponseWrapper>()
            emit(ResponseStatus.Success(data))
        } catch (e: Exception) {
            val errorMessage = exceptionHandler.handleException(e)
            emit(ResponseStatus.Error(errorMessage))
        }
    }.flowOn(ioDispatcher)

    // Posts the Esewa payment verification request and emits loading, success
    // or error states on a flow that runs on the IO dispatcher.
    fun paymentVerificationEsewa(request: EsewaPaymentVerificationRequestModel): Flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>> {
        // This has the same Loading, Success or Error flow as the other methods, but it posts the
        // verification model and decodes the reply into EsewaPaymentVerificationResponseWrapper.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.post("api/esewa/verification") {
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                } else {
                    val responseBody = response.body<EsewaPaymentVerificationResponseWrapper>()
                    emit(ResponseStatus.Success(responseBody))
                }
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }

    /**
     * Every collection sends the request again, running on ioDispatcher through flowOn.
     */
    // Emits loading, then success or error states for the direct purchase request.
    fun directPurchase(request: DirectPurchaseRequestModel): Flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>> =
        flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>> {

            emit(ResponseStatus.Loading())
            try {
                val response: HttpResponse =
                    apiClient.post("api/payment/ios") {
                        setBody(request)
                    }

                if (!response.status.isSuccess()) {
                    val errorMessage =
                        exceptionHandler.handleErrorResponse(response.bodyAsText())
                    emit(
                        ResponseStatus.Error(
                            errorMessage = errorMessage
                        )
                    )
                    // Returning here stops the flow after the Error, so a failed purchase never
                    // reaches the decode and Success below.
                    return@flow
                }

                val responseData =
                    response.body<EsewaPaymentVerificationResponseWrapper>()
                emit(
                    ResponseStatus.Success(
                        data = responseData
                    )
                )

            } catch (e: Exception) {
                val errorMessage =
                    exceptionHandler.handleException(e)
                emit(
                    ResponseStatus.Error(
                        errorMessage = errorMessage
                    )
                )
            }
        }.flowOn(ioDispatcher)

    // List transactions
    // Page-based pagination; emits loading, then success or error
    fun getTransactionList(
        page: Int = 1, limit: Int = 9
    ): Flow<ResponseStatus<TransactionResponseWrapper>> {
        // Unlike the course lists, this endpoint names its page parameter page rather than
        // currentPage. With the defaults it asks for page=1 and limit=9.
        return flow {
            emit(ResponseStatus.Loading())
            try {
                val response = apiClient.get("api/transaction/list/mobile") {
                    parameter("page", page)
                    parameter("limit", limit)
                }
                if (!response.status.isSuccess()) {
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                    // Without this return, the code would go on to decode an error body as a
                    // TransactionResponseWrapper. That would throw, and the catch would emit a
                    // second Error.
                    return@flow
                }
                val responseBody = response.body<TransactionResponseWrapper>()
                emit(ResponseStatus.Success(responseBody))
            } catch (e: Exception) {
                val errorMessage = exceptionHandler.handleException(e)
                emit(ResponseStatus.Error(errorMessage))
            }
        }.flowOn(ioDispatcher)
    }
}
