/*
 * Serializable payload of a user's academic profile edits, mapping multi-word fields to snake_case
 * JSON keys.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only rollNumber may be null; no field has a default, so decoding requires every key.
 */
@Serializable
data class UserProfileUpdateRequest(
    val university: String,
    val college: String,
    @SerialName("passed_year") val passedYear: String,
    @SerialName("roll_number") val rollNumber: String?,
    @SerialName("joined_class_33") val joinedClass33: Boolean,
    @SerialName("joined_class_32") val joinedClass32: Boolean,
    @SerialName("joined_class_31") val joinedClass31: Boolean
)
