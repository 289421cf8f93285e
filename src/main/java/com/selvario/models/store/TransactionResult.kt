/*
 * Holds one store transaction record decoded from JSON with kotlinx.serialization, keeping its
 * ids, timestamps, package details and amount.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object missing any of these keys still decodes. The
 * key for valid_till is snake_case, unlike the others.
 */
@Serializable
data class TransactionResult(
    @SerialName("id")
    val id: String? = null,
    @SerialName("transactionId")
    val transactionId: String? = null,
    @SerialName("createdAt")
    val createdAt: String? = null,
    @SerialName("valid_till")
    val valid_till: String? = null,
    @SerialName("updatedAt")
    val updatedAt: String? = null,
    @SerialName("packageName")
    val packageName: String? = null,
    @SerialName("packageBanner")
    val packageBanner: String? = null,
    @SerialName("contentType")
    val contentType: String? = null,
    @SerialName("actualTransactionAmount")
    val actualTransactionAmount: Float? = null
)
