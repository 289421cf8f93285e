/*
 * Serializable response whose fields all default to null, so absent keys still decode; code is
 * read from the key "Code".
 */
package com.selvario.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NumberCheckResponseWrapper(
    val statusCode: Int? = null,
    @SerialName("Code")
    val code: Int? = null,
    val message: String? = null
)
