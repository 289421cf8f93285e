/*
 * Models a transaction response decoded with kotlinx.serialization; every property is nullable and
 * defaults to null, so keys missing from the input decode to null instead of failing.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName keys pin the wire names, so renaming a property keeps decoding intact.
 */
@Serializable
data class EsewaTransactionResponse(
    @SerialName("productId")
    val productId : String? = null,
    @SerialName("productName")
    val productName: String? = null,
    @SerialName("totalAmount")
    val totalAmount: String? = null,
    @SerialName("environment")
    val environment: String? = null,
    @SerialName("code")
    val code: String? = null,
    @SerialName("merchantName")
    val merchantName: String? = null,
    @SerialName("transactionDetails")
    val transactionDetails : EsewaTransactionDetails? = null,
)
