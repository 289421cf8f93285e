/*
 * Serializable payload pairing a numeric type with a separate dial code and mobile string.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class NumberCheckRequest(
    val type: Int,
    val dialcode: String,
    val mobile: String
)
