/*
 * Payment details for an eSewa verification request, serialized with kotlinx.serialization.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent JSON keys decode without error; amount and date stay
 * unparsed strings.
 */
@Serializable
data class EsewaPaymentVerificationRequestModel(
    @SerialName("referenceId")
    val referenceId: String? = null,
    @SerialName("productId")
    val productId: String? = null,
    @SerialName("amount")
    val amount: String? = null,
    @SerialName("date")
    val date: String? = null,
    @SerialName("clientId")
    val clientId: String? = null
)
