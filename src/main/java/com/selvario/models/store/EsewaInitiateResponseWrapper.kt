/*
 * Serializable holder of a status code, message and client id, each nullable and defaulting to
 * null.
 */
package com.selvario.models.store

import kotlinx.serialization.Serializable

@Serializable
data class EsewaInitiateResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val clientId: String? = null,
)
