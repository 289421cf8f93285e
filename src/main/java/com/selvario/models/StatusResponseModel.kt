/*
 * Serializable status reply holding an optional status string and user; both default to null.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class StatusResponseModel(
    val status: String? = null,
    val user: UserResponseModel? = null
)
