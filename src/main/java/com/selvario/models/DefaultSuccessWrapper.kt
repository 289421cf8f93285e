/*
 * Serializable status code and message, both nullable and set to null when absent.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class DefaultSuccessWrapper(
    val statusCode: Int? = null,
    val message: String? = null
)
