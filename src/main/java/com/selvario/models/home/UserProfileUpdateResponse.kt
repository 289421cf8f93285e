/*
 * Serializable result of a profile update: a message and success flag.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileUpdateResponse(
    val message: String,
    val success: Boolean
)
