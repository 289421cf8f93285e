package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* --------------------  Direct Purchase DTO  -------------------- */
@Serializable
data class DirectPurchaseRequestModel(
    val transactionId: String? = null,
    @SerialName("packageId")
    val productId: String? = null,
    val amount: String? = null,
    val date: String? = null,
    val clientId: String? = null
)
