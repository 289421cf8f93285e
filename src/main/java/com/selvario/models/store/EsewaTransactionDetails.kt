/*
 * Carries a transaction's status, reference ID and date as nullable strings under same-named JSON
 * keys.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so JSON lacking any of these keys still decodes.
 */
@Serializable
data class EsewaTransactionDetails(
    @SerialName("status")
    val status: String? = null,
    @SerialName("referenceId")
    val referenceId: String? = null,
    @SerialName("date")
    val date: String? = null,
)
