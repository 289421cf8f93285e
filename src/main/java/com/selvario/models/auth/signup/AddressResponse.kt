/*
 * Decodes one address entry and reads the JSON key "_id" into id.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressResponse(
    val manualAdd: String,
    val status: Boolean,
    @SerialName("_id")
    val id: String
)
