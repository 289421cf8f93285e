/*
 * Bundles a payment choice's string details and one Boolean flag into a kotlinx-serializable data
 * class.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * Generated equality compares all seven fields.
 */
@Serializable
data class SelectPayment(
    val idBuy:String,
    val product: String,
    val tempPrice: String,
    val validity: String,
    val period: String,
    val description: String,
    val shouldReturnToActivityResult: Boolean
)
