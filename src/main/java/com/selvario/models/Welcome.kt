/*
 * Serializable envelope with an optional statusCode and message; data has no default, so decoding
 * requires it.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class Welcome(
    val statusCode: Long? = null,
    val message: String? = null,
    val data: Data
)
