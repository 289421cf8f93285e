package com.selvario.home.repository

import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.handler.exception.ExceptionHandler
import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.home.HomeResponseWrapper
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

// Home request flow: fetches the home data from the API, falls back to a locally stored
// encrypted copy when the request fails, and reports each step as a ResponseStatus.
class HomeRepository(
    private val apiClient: HttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val prefAction: PrefAction,
    private val localStoreRepository: SLocalStoreRepository,
    private val exceptionHandler: ExceptionHandler
) {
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
                    val encryptedJson = response.body<HomeResponseWrapper>()
                    // Success is emitted before the disk write, so collectors get fresh data even
                    // when caching fails.
                    emit(ResponseStatus.Success(encryptedJson))

                    // Cache the raw response encrypted on disk; a failure here only gets logged
                    try {
                        // Only page and limit form the name, e.g. page 2 and limit 10 give "h210",
                        // so calls differing only in order, pageno, limits or orderby share one
                        // cached file.
                        val filee = PlatformFile(FileKit.filesDir, "h$page$limit")

                        filee.write(AesHelperNormal.encrypt(response.bodyAsBytes()))
                    } catch (e: Exception) {
                        println("1st error")
                    }
                } else {
                    // A non-success status reports the server's error and never reads the cached
                    // copy; only a thrown exception falls back to it.
                    println("2nd error")
                    val errorBody = response.bodyAsText()
                    val errorMessage = exceptionHandler.handleErrorResponse(errorBody)
                    emit(ResponseStatus.Error(errorMessage))
                }

            } catch (e: Exception) {
                // This name must match the one written above, or the cache is never found.
                val file = PlatformFile(FileKit.filesDir, "h$page$limit")

                if (file.exists()) {
                    try {
                        // The cache holds the raw response bytes, so they decode into the same
                        // wrapper as the network body.
                        val decryptedJson = getJson()
                            .decodeFromString<HomeResponseWrapper>(AesHelperNormal.decrypt(file.readBytes()).decodeToString())

                        emit(ResponseStatus.Success(decryptedJson))
                    } catch (e: Exception) {

                        // A decrypt or parse failure leaves the file in place and reports a fixed
                        // message.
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

}
