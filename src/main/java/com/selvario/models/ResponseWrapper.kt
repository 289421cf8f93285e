/*
 * Serializable generic envelope: optional status code and message around a typed payload, each
 * defaulting to null.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseWrapper<T>(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: T? = null
)
