/*
 * Holds one review entry decoded from JSON by kotlinx.serialization, with every field nullable.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "_id" fills id, and any field missing from the input defaults to null.
 */
@Serializable
data class TopReviews(
    @SerialName("_id")
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val review: String? = null,
    val rank: String? = null
)
