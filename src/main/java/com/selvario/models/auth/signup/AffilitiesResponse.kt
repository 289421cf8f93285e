/*
 * Describes one decoded affiliate entry from a JSON response.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so any missing key fails decoding.
 */
@Serializable
data class AffilitiesResponse(
    val status: Boolean,
    @SerialName("_id") val id: String,
    val name: String,
    val affiliatesFor: String,
    val createdAt: String,
    val updatedAt: String,
    @SerialName("__v") val v: Int
)
