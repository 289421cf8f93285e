/*
 * Models a serialized response envelope holding a data list, a message and a status code.
 */
package com.selvario.models.description

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input still decode.
 */
@Serializable
data class DescriptionResponseWrapper(
    @SerialName("data")
    val data: List<Data>? = null,
    @SerialName("message")
    val message: String? = null,
    @SerialName("statusCode")
    val statusCode: Int? = null
)
