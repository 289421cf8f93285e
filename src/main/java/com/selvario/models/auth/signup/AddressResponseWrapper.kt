/*
 * Decodes a status envelope whose data list holds AddressResponse entries.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.Serializable

@Serializable
data class AddressResponseWrapper(
    val statusCode: Int,
    val message: String,
    val data: List<AddressResponse>
)
