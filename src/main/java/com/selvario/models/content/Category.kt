package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A case law category; "_id" fills id.
 */
@Serializable
data class Category(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null
)
