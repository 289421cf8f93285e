/*
 * Holds the status code and message of a verification result; both default to null, so absent JSON
 * keys decode as null.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EsewaPaymentVerificationResponseWrapper(
    @SerialName("statusCode")
    val statusCode: Int? = null,
    @SerialName("message")
    val message: String? = null
)
