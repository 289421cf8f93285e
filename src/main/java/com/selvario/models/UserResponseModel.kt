/*
 * Serializable response holding a single optional _id, which defaults to null when the field is
 * absent.
 */
package com.selvario.models

import kotlinx.serialization.Serializable

@Serializable
data class UserResponseModel(
    val _id: String? = null
)
