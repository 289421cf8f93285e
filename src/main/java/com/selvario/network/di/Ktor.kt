/*
 * Builds the app's two Ktor clients as Koin singletons, together with the shared Json they decode
 * with. The auth client prefixes BASE_URL, sends JSON and attaches the bearer token from
 * SLocalStoreRepository. When a request comes back 401, the Auth plugin calls refreshTokens, which
 * posts the refresh token, stores the new pair and retries; if the server refuses, it calls
 * AuthManager.triggerAuthFailure. The plain client has no base URL and no auth, so it is used for
 * absolute URLs.
 */
package com.selvario.network.di

import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.Welcome
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Koin name of the client that sends the stored bearer token. */
val AUTH_CLIENT = named("AUTH_CLIENT")

/** Koin name of the client without auth (absolute URLs such as the IP look-up). */
val NON_AUTH_CLIENT = named("NON_AUTH_CLIENT")

/** Shared lenient Json for responses and cached copies. */
val json = Json {
    // Unknown keys are skipped, so new server fields don't break decoding.
    ignoreUnknownKeys = true
    // Accepts unquoted keys and string values.
    isLenient = true
    // A null sent for a non-nullable property that has a default takes the default instead of
    // failing.
    coerceInputValues = true
    // Null properties are left out when encoding, and missing nullable keys decode as null even
    // without a default.
    explicitNulls = false
}

// JVM name differs from the `json` property's getter.
@JvmName("sharedJson")
fun getJson(): Json = json

val networkModule = module {
    // single gives one client per Koin container, shared by everyone who asks for this name.
    single(AUTH_CLIENT) {
        val localStore = get<SLocalStoreRepository>()
        HttpClient(CIO) {
            // Every repository checks the status itself.
            expectSuccess = false
            // defaultRequest fills only what a request leaves out, so relative paths such as those
            // in ApiEndpoint resolve against BASE_URL.
            defaultRequest {
                url(BASE_URL)
                contentType(ContentType.Application.Json)
            }
            install(ContentNegotiation) { json(json) }
            install(Auth) {
                bearer {
                    // The plugin caches what loadTokens returns. Returning null sends requests
                    // without an Authorization header.
                    loadTokens {
                        val token = localStore.getDataSync("token")
                        if (token.isNullOrEmpty()) null
                        else BearerTokens(token, localStore.getDataSync("refreshToken"))
                    }
                    refreshTokens {
                        // The store's token first: a login since these tokens were cached has replaced them there.
                        val refreshToken = localStore.getDataSync("refreshToken") ?: oldTokens?.refreshToken
                        val response = try {
                            refreshToken?.let {
                                // Uses this same client, so the path resolves against BASE_URL.
                                // markAsRefreshTokenRequest keeps a refused refresh from starting
                                // another refresh.
                                client.post("api/student/refresh-token") {
                                    markAsRefreshTokenRequest()
                                    setBody(mapOf("refreshToken" to it))
                                }
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown, so a cancelled caller stays cancelled
                            // instead of counting as a failed refresh.
                            throw e
                        } catch (e: Exception) {
                            // No answer from the server: keep the session and let this request fail.
                            return@refreshTokens null
                        }
                        // A null response means no refresh token was stored. That case, like a
                        // non-2xx answer, ends the session.
                        if (response != null && response.status.isSuccess()) {
                            val data = response.body<Welcome>().data
                            // The new pair is saved before it is returned, so later refreshes read
                            // the fresh refresh token from the store.
                            localStore.saveData("token", data.token)
                            localStore.saveData("refreshToken", data.refreshToken)
                            BearerTokens(data.token, data.refreshToken)
                        } else {
                            // A 401 that a refresh can't mend ends the session.
                            AuthManager.triggerAuthFailure()
                            // Returning null makes the plugin give up, and the caller receives the
                            // 401 response.
                            null
                        }
                    }
                }
            }
        }
    }
    // Uses the same Json and also leaves status checks to the caller, but has no defaultRequest.
    // Requests need full URLs and carry no token.
    single(NON_AUTH_CLIENT) {
        HttpClient(CIO) {
            expectSuccess = false
            install(ContentNegotiation) { json(json) }
        }
    }
}
