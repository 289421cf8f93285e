/*
 * Serializable address record whose nullable fields default to null, so absent keys still decode.
 */
package com.selvario.models.auth.login

import kotlinx.serialization.Serializable

@Serializable
data class Addres(
    val _id: String? = null,
    val manualAdd: String? = null
)
